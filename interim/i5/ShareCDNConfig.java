/* Interim (issue 6): smallest version of src/main/java/com/dorrelix/net/ShareCDNConfig.java (issue 5). */
package com.dorrelix.net;

public class ShareCDNConfig {
    private static final ShareCDNConfig INSTANCE = new ShareCDNConfig();
    public ShareResModel mShareResModel;

    public static ShareCDNConfig shareConfig() {
        return INSTANCE;
    }

    public ShareResModel getShareConfig() {
        return mShareResModel;
    }
}
