// Stand-in for the Weibo SDK (io.github.sinaweibosdk:core), whose registerApp loads an Android-only native
// library and logs in to Weibo's server, so it cannot run here. An error the Weibo app reports.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
