/*
 * Stand-in for the Wey cloud-game message SDK (see LPMessageSDK): one received message.
 */
package com.cloudgame.lpmessage;

public class LPMessageInfo {
    private final String mid, payload;

    public LPMessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
