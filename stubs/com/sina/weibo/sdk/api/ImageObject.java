// Stand-in for the Weibo SDK (io.github.sinaweibosdk:core), whose registerApp loads an Android-only native
// library and logs in to Weibo's server, so it cannot run here. The image of a share, as bytes or a path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
