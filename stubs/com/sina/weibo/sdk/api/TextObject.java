// Stand-in for the Weibo SDK (io.github.sinaweibosdk:core), whose registerApp loads an Android-only native
// library and logs in to Weibo's server, so it cannot run here. The text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String text;
    public String actionUrl;
}
