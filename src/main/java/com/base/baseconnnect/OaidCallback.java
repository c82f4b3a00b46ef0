/*
 * Receives the OAID string that BaseSDKConnect.getOaid hands back.
 */
package com.base.baseconnnect;

public interface OaidCallback {
    void callback(String oaid);
}
