/*
 * Stand-in for the Hmy cloud-game message SDK (see MessageSDK): the result of one send.
 */
package com.cloudplay.messagesdk;

public interface SendListener {
    void sendResult(boolean isSuccess, String mid);
}
