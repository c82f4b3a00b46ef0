/*
 * Shares text, images and web pages to QQ Zone through the Tencent SDK, with the same routing as
 * QQChatShareHandler but Zone-specific Bundles. Text, web pages and image shares that have a title
 * and a target URL go through shareImageText. That method puts any image into a string list under
 * imageUrl and sends the Bundle with doShareToQQ. Other image shares are built inside a Runnable
 * handed to mImageHelper.downloadImageIfNeed, use req_type 3 and are sent with doPushToQQ. onShare
 * and onPushShare pass Bundles to Tencent.shareToQzone and Tencent.publishToQzone, and
 * onActivityResult forwards only request code 10104 to the SDK.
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
import java.util.ArrayList;

/**
 * QQ空间分享处理器
 */
public class QQZoneShareHandler extends BaseQQShareHandler {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQZoneShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
            ShareLisener listener) {
        // The two int codes are boxed to Integer so that they fit in the Object array given to the
        // proxy.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode),
                new Integer(resultCode), data, listener},
                this, changeQuickRedirect, false, 3199, new Class[]{Activity.class, int.class,
                int.class, Intent.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Base handling runs for every result; only request code 10104 also goes to the SDK, which
        // reports to mUiListener.
        super.onActivityResult(activity, requestCode, resultCode, data, listener);
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    @Override
    public void shareText(ShareParamText text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 3200, new Class[]{ShareParamText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text is sent with no image, so its Bundle carries an empty image list; text lacking a
        // title or target URL fails with 202.
        shareImageText(text, null);
    }

    @Override
    public void shareImage(ShareParamImage image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect,
                false, 3201, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareImage shareImage = image.getImage();
        // A missing image is reported as failure 202, and only when a share listener is set.
        if (shareImage != null) {
            // A non-empty target URL and title together select the rich share; otherwise the
            // image-only push path is used.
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
        if (PatchProxy.proxy(new Object[]{webPage}, this, changeQuickRedirect,
                false, 3203, new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A web page uses its thumbnail, which may be null and then leaves the image list empty.
        shareImageText(webPage, webPage.getThumb());
    }

    @Override
    public String getMedia() {
        return "QZONE";
    }

    /**
     * Builds the rich Zone Bundle with req_type 1, where images travel as a list rather than a
     * single string as in the chat handler.
     */
    private void shareImageText(BaseShareParam shareParam, ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareParam, shareImage}, this, changeQuickRedirect,
                false, 3204, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Title and target URL are both required; if either is empty, nothing is sent.
        if ((TextUtils.isEmpty(shareParam.getTitle()) || TextUtils.isEmpty(
                shareParam.getTargetUrl()))) {
            if (getShareListener() != null) {
                String invalidParam = getActivity().getString(ResourceUtil.getStringId(getActivity(),
                        "share_sdk_invalidParam"));
                // This failure reports media "QZONE"; the other failure paths in this class pass
                // "QQ".
                getShareListener().onFailure("QZONE", 202,
                        invalidParam);
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            // The check above ensures title and targetUrl are set here, so summary and the image
            // entry are the only optional parts.
            if (!TextUtils.isEmpty(shareParam.getTitle())) {
                params.putString("title", shareParam.getTitle());
            }
            if (!TextUtils.isEmpty(shareParam.getContent())) {
                params.putString("summary", shareParam.getContent());
            }
            if (!TextUtils.isEmpty(shareParam.getTargetUrl())) {
                params.putString("targetUrl", shareParam.getTargetUrl());
            }
            // The list is always put under imageUrl, even when empty. Example: a text share gets
            // an empty ArrayList rather than a missing key, and a net image gives a one-element
            // list with its URL.
            ArrayList<String> imageUrls = new ArrayList<String>();
            if (shareImage != null) {
                if (shareImage.isNetImage()) {
                    imageUrls.add(shareImage.getNetImageUrl());
                } else if (shareImage.isLocalImage()) {
                    File shareFile = BitmapUtil.compressFile(getActivity(), shareImage.getLocalPath(), 5242880);
                    shareImage.setLocalFile(shareFile);
                    imageUrls.add(shareImage.getLocalPath());
                }
            }
            params.putStringArrayList("imageUrl", imageUrls);
            doShareToQQ(getActivity(), params);
        }
    }

    @Override
    public void onShare(Activity context, Tencent tencent, Bundle params, IUiListener listener) {
        if (PatchProxy.proxy(new Object[]{context, tencent, params, listener}, this,
                changeQuickRedirect, false, 3205, new Class[]{Activity.class,
                        Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null Tencent instance cannot share, so failure 202 is reported instead.
        if (tencent != null) {
            tencent.shareToQzone(context, params, listener);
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
                changeQuickRedirect, false, 3206, new Class[]{Activity.class,
                        Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Same null fallback as onShare, but the Bundle goes to publishToQzone.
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
     * The Bundle is built only when mImageHelper runs the Runnable; that is why shareImage is
     * final for use inside it.
     */
    private void shareImage(BaseShareParam shareParam, final ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareParam, shareImage}, this, changeQuickRedirect, false,
                3202, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        this.mImageHelper.downloadImageIfNeed(shareImage, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle params = new Bundle();
                // Image-only Zone shares use req_type 3 and are sent through doPushToQQ, not
                // doShareToQQ as on the rich path.
                params.putInt("req_type", 3);
                // Only a local image adds the one-element imageUrl list; otherwise the Bundle
                // holds just req_type.
                if (shareImage.isLocalImage()) {
                    File shareFile = BitmapUtil.compressFile(getActivity(), shareImage.getLocalPath(), 5242880);
                    shareImage.setLocalFile(shareFile);
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(shareImage.getLocalPath());
                    params.putStringArrayList("imageUrl", imageUrls);
                }
                doPushToQQ(getActivity(), params);
            }
        });
    }

}
