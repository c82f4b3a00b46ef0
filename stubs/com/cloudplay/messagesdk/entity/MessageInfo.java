/*
 * Stand-in for the Hmy cloud-game message SDK (see MessageSDK): one received message.
 */
package com.cloudplay.messagesdk.entity;

public class MessageInfo {
    private final String mid, payload;

    public MessageInfo(String mid, String payload) {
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
