/*
 * Carries an image share request: the base share fields set through the superclass constructors,
 * plus one ShareImage whose network URL can be read directly. getImageUrl first offers the call to
 * PatchProxy and returns the proxy's result when it reports support; otherwise it reads the image.
 */
package com.base.socializelib.share.shareparam;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ShareParamImage extends BaseShareParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setImage is called; getImageUrl then returns null instead of throwing.
     */
    public ShareImage mImage;

    public ShareParamImage() {
    }

    public ShareParamImage(String from, long shareBizId, int shareBizType) {
        super(from, shareBizId, shareBizType);
    }

    public ShareParamImage(String from, long shareBizId, int shareBizType, String targetUrl, String summary) {
        super(from, shareBizId, shareBizType, targetUrl, summary);
    }

    public ShareParamImage(String from, long shareBizId, int shareBizType, String targetUrl, String summary, String title) {
        super(from, shareBizId, shareBizType, targetUrl, summary, title);
    }

    public ShareImage getImage() {
        return mImage;
    }

    public String getImageUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3289, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mImage == null) {
            return null;
        }
        return mImage.getNetImageUrl();
    }

    public void setImage(ShareImage image) {
        mImage = image;
    }
}
