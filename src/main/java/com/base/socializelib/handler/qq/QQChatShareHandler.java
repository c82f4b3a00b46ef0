/*
 * Shares text, images and web pages to QQ chats through the Tencent SDK. Text and web pages go
 * through shareImageText, and so do image shares that carry both a title and a target URL.
 * shareImageText checks the title and URL and fills a Bundle with title, summary, targetUrl and at
 * most one image key. Image shares without both of those go through shareImage, which builds an
 * image-only Bundle inside a Runnable handed to mImageHelper.downloadImageIfNeed. Both paths pass
 * their Bundle to doShareToQQ, and onActivityResult forwards request code 10103 to the SDK with
 * mUiListener. Missing input or a null Tencent instance is reported to the share listener as
 * failure 202 with the share_sdk_invalidParam string.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

/**
 * QQ分享处理器
 */
public class QQChatShareHandler extends BaseQQShareHandler {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQChatShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener listener) {
        // The two int codes are boxed to Integer so that they fit in the Object array given to the
        // proxy.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode),
                new Integer(resultCode), data, listener}, this,
                changeQuickRedirect, false, 3173, new Class[]{Activity.class,
                int.class, int.class, Intent.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Base handling runs for every result first; only request code 10103 is also handed to the
        // Tencent SDK, which reports the outcome to mUiListener.
        super.onActivityResult(activity, requestCode, resultCode, data, listener);
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    @Override
    public void shareText(ShareParamText text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false,
                3174, new Class[]{ShareParamText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text carries no image, so null is passed and no image key is added; the title and target
        // URL check in shareImageText still applies, so text lacking either fails with 202.
        shareImageText(text, null);
    }

    @Override
    public void shareImage(ShareParamImage image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false,
                3175, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareImage shareImage = image.getImage();
        // A missing image is reported as failure 202, and only when a share listener is set;
        // otherwise the call ends with no callback.
        if (shareImage != null) {
            // An image with both a non-empty target URL and title is sent as a rich share with
            // that image; if either is empty, it goes to the image-only path.
            if (!TextUtils.isEmpty(image.getTargetUrl()) && !TextUtils.isEmpty(image.getTitle())) {
                shareImageText(image, image.getImage());
            } else {
                shareImage(image, image.getImage());
            }
        } else {
            if (getShareListener() != null) {
                String invalidParam = getActivity().getString(ResourceUtil.getStringId(getActivity(),
                        "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202,
                        invalidParam);
            }
        }
    }

    @Override
    public void shareWebPage(ShareParamWebPage webPage) {
        if (PatchProxy.proxy(new Object[]{webPage}, this, changeQuickRedirect, false,
                3176, new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A web page uses its thumbnail as the image; a null thumbnail simply adds no image key.
        shareImageText(webPage, webPage.getThumb());
    }

    @Override
    public String getMedia() {
        return "QQ";
    }

    /**
     * Builds the rich share Bundle with req_type 1. Example: title "Hi", a target URL, empty
     * content and a net image give the keys req_type, title, targetUrl and imageUrl, with no
     * summary.
     */
    private void shareImageText(BaseShareParam shareParam, ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareParam, shareImage}, this, changeQuickRedirect,
                false, 3178, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title and target URL are both required; if either is empty, no Bundle is built and
        // nothing is sent.
        if ((TextUtils.isEmpty(shareParam.getTitle()) || TextUtils.isEmpty(shareParam.getTargetUrl()))) {
            if (getShareListener() != null) {
                String invalidParam = getActivity().getString(ResourceUtil.getStringId(getActivity(),
                        "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202,
                        invalidParam);
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            // The check above already ensures title and targetUrl are non-empty, so in practice
            // only summary and the image key are optional.
            if (!TextUtils.isEmpty(shareParam.getTitle())) {
                params.putString("title", shareParam.getTitle());
            }
            if (!TextUtils.isEmpty(shareParam.getContent())) {
                params.putString("summary", shareParam.getContent());
            }
            if (!TextUtils.isEmpty(shareParam.getTargetUrl())) {
                params.putString("targetUrl", shareParam.getTargetUrl());
            }
            if (shareImage != null) {
                // A net image is passed by URL under imageUrl. A local image is first run through
                // compressFile and stored with setLocalFile, and getLocalPath is read only after
                // that. An image that is neither adds no key.
                if (shareImage.isNetImage()) {
                    params.putString("imageUrl", shareImage.getNetImageUrl());
                } else if (shareImage.isLocalImage()) {
                    File shareFile = BitmapUtil.compressFile(getActivity(), shareImage.getLocalPath(), 5242880);
                    shareImage.setLocalFile(shareFile);
                    params.putString("imageLocalUrl", shareImage.getLocalPath());
                }
            }
            doShareToQQ(getActivity(), params);
        }
    }

    @Override
    public void onShare(Activity context, Tencent tencent, Bundle params, IUiListener listener) {
        if (PatchProxy.proxy(new Object[]{context, tencent, params, listener}, this,
                changeQuickRedirect, false, 3179, new Class[]{Activity.class, Tencent.class,
                Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Tencent instance cannot send the Bundle, so the failure callback runs instead of
        // the SDK call.
        if (tencent != null) {
            tencent.shareToQQ(context, params, listener);
        } else {
            if (getShareListener() != null) {
                String invalidParam = getActivity().getString(ResourceUtil.getStringId(getActivity(),
                        "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202,
                        invalidParam);
            }
        }
    }

    @Override
    public void onPushShare(Activity context, Tencent tencent, Bundle params, IUiListener listener) {
        if (PatchProxy.proxy(new Object[]{context, tencent, params, listener}, this,
                changeQuickRedirect, false, 3180, new Class[]{Activity.class, Tencent.class,
                Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // In this chat handler the push path calls publishToQzone, with the same null fallback as
        // onShare.
        if (tencent != null) {
            tencent.publishToQzone(context, params, listener);
        } else {
            if (getShareListener() != null) {
                String invalidParam = getActivity().getString(ResourceUtil.getStringId(getActivity(),
                        "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202,
                        invalidParam);
            }
        }
    }

    /**
     * The image-only Bundle is built only when mImageHelper runs the Runnable, not when this
     * method is called. That is why shareImage is declared final for use inside it.
     */
    private void shareImage(BaseShareParam shareParam, final ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareParam, shareImage}, this, changeQuickRedirect, false,
                3177, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mImageHelper.downloadImageIfNeed(shareImage, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3181,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle params = new Bundle();
                // Image-only shares use req_type 5 instead of the 1 used by the rich path.
                params.putInt("req_type", 5);
                // Only a local image gets compressed and added under imageLocalUrl; otherwise the
                // Bundle sent holds just req_type.
                if (shareImage.isLocalImage()) {
                    File shareFile = BitmapUtil.compressFile(getActivity(), shareImage.getLocalPath(), 5242880);
                    shareImage.setLocalFile(shareFile);
                    params.putString("imageLocalUrl", shareImage.getLocalPath());
                }
                doShareToQQ(getActivity(), params);
            }
        });
    }

    /**
     * Nothing is released or cancelled when the activity is destroyed.
     */
    @Override
    public void onActivityDestroy() {

    }
}
