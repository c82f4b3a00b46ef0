/* Interim (issue 6): smallest version of src/main/java/com/dorrelix/net/SharePresenter.java (issue 5). */
package com.dorrelix.net;

public class SharePresenter {
    public static void getShareConfig() {
    }
}
