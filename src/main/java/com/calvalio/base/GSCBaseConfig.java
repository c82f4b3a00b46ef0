package com.calvalio.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ServerConfig;

/**
 * The SDK API lines, in the order to try them. A failed host moves to the back; a request that
 * switched lines hands in the order that worked.
 */
public class GSCBaseConfig {
    private static final GSCBaseConfig INSTANCE = new GSCBaseConfig();

    /** The SDK lines. */
    private final List<String> defaultUrls = Collections.synchronizedList(new ArrayList<>(Arrays.asList(
            ServerConfig.httpsSdkUrls)));

    public static GSCBaseConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getDefaultUrls() {
        return defaultUrls;
    }

    public List<String> getBaseUrls() {
        return defaultUrls;
    }

    /** The lines for an order's requests: the SDK lines in their current order. */
    public List<String> getUrlsFor(String orderId) {
        return new ArrayList<>(defaultUrls);
    }

    /** Moves the line whose scheme://host is schemeHost to the back of list. */
    public void markUrlFailed(List<String> list, String schemeHost) {
        if (list == null || schemeHost == null) return;
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).startsWith(schemeHost)) {
                    list.add(list.remove(i));
                    return;
                }
            }
        }
    }

    /** Puts list in newOrder's order, when newOrder holds the same lines. */
    public void switchUrls(List<String> list, LinkedList<String> newOrder) {
        if (list == null || newOrder == null || newOrder.isEmpty()) return;
        synchronized (list) {
            if (list.size() != newOrder.size() || !list.containsAll(newOrder)) return;
            list.clear();
            list.addAll(newOrder);
        }
    }
}
