package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The cloud-save identity and servers, shared by every request. GSCloudStorage fills the game and user fields;
 * the config fetched at init replaces the domains and the ping host.
 */
public class ArchiveConfig {
    /** Path that DomainProbe asks on a line before the request switches to it. */
    public static final String PROBE_PATH = "/ping";

    public static String gameId;
    public static String gameVersion;
    public static String channelId;
    public static String userId;
    public static String token;
    public static Map<String, String> extras;
    public static String pingHost;

    /** The cloud-save server lines, first one tried first; the config fetched at init replaces them. */
    public static volatile List<String> domains = new ArrayList<>(Arrays.asList(
            "https://gs-cloud-storage.example", "https://gs-cloud-storage-bak.example"));

    public static void setDomains(List<String> list) {
        if (list != null && !list.isEmpty()) {
            domains = new ArrayList<>(list);
        }
    }
}
