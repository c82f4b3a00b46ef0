// Stand-in for the Weibo SDK (io.github.sinaweibosdk:core), whose registerApp loads an Android-only native
// library and logs in to Weibo's server, so it cannot run here. What a share sends: text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
