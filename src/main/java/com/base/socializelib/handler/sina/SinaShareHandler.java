/*
 * Shares text, images and web pages to Weibo through the SDK's IWBAPI, and turns the SDK's result
 * callbacks into ShareLisener calls. checkConfig reads the app key, init builds and registers an
 * IWBAPI with it, and release drops it, so init has to run after checkConfig and before any share.
 * Each share method validates its parameter and builds a WeiboMultiMessage, on a worker thread
 * when an image is involved. It then hands the message to allInOneShare, which checks for the
 * client on the main thread and sends it. Results come back through onActivityResult to
 * onComplete, onError or onCancel.
 */
package com.base.socializelib.handler.sina;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.Map;

public class SinaShareHandler extends BaseShareHandler implements WbShareCallback {
    /**
     * Read by each PatchProxy.proxy call in this class's own methods. When the proxy reports
     * isSupported, the method returns at once, with the proxy's result where it has one, instead
     * of running its body. The anonymous Runnables declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in checkConfig from the "app_key" entry of the SINA dev info. If that map is absent it
     * keeps its previous value, and init passes it to AuthInfo as it stands.
     */
    public String                     mAppKey;
    /**
     * Created in init and set to null in release. Every share reaches it only through
     * allInOneShare, which treats null the same as a missing client.
     */
    public IWBAPI                     mWBAPI;
    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission scopes passed to AuthInfo together with the redirect URL.
     */
    public static final String DEFAULT_SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," +
            "invitation_write";



    public SinaShareHandler(Activity activity, SocializeConfig config) {
        super(activity, config);
    }

    @Override
    public void checkConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing SINA entry leaves mAppKey untouched instead of failing here.
        Map<String, String> sinaDevInfo = socializeConfig.getPlatformConfig().getPlatformDevInfo("SINA");
        if (sinaDevInfo != null) {
            this.mAppKey = sinaDevInfo.get("app_key");
            if (TextUtils.isEmpty(this.mAppKey)) {
            }
        }
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Depends on mAppKey, so checkConfig must have run before this.
        AuthInfo authInfo = new AuthInfo(getContext(), this.mAppKey, DEFAULT_REDIRECT_URL, DEFAULT_SCOPE);
        this.mWBAPI = WBAPIFactory.createWBAPI(getContext());
        this.mWBAPI.registerApp(getContext(), authInfo);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener listener) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, listener}, this, changeQuickRedirect, false, 3210, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees the result first. The SDK then parses the same intent with this
        // object as its WbShareCallback. The step is skipped when init never ran or release has
        // cleared mWBAPI.
        super.onActivityResult(activity, requestCode, resultCode, data, listener);
        if (this.mWBAPI != null) {
            this.mWBAPI.doResultIntent(data, this);
        }
    }

    public void shareText(ShareParamText shareParamText) {
        if (PatchProxy.proxy(new Object[]{shareParamText}, this, changeQuickRedirect, false, 3211, new Class[]{ShareParamText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text shares build the message on the calling thread. Empty content is rejected by the
        // exception thrown from checkContent, before any message exists.
        checkContent(shareParamText);
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.textObject = getTextObj(shareParamText);
        allInOneShare(weiboMultiMessage);
    }

    public void shareImage(ShareParamImage shareParamImage) {
        if (PatchProxy.proxy(new Object[]{shareParamImage}, this, changeQuickRedirect, false, 3212, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null content selects the image-only path. The other path checks content again,
        // but here it is already known to be non-empty.
        if (TextUtils.isEmpty(shareParamImage.getContent())) {
            shareImageOnly(shareParamImage);
        } else {
            shareImageText(shareParamImage);
        }
    }

    public void shareImageOnly(final ShareParamImage shareParamImage) {
        if (PatchProxy.proxy(new Object[]{shareParamImage}, this, changeQuickRedirect, false, 3213, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check runs on the calling thread, so a bad image throws to the caller. Only building
        // the image data moves to doOnWorkThread.
        checkImage(shareParamImage.getImage());
        doOnWorkThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.imageObject = SinaShareHandler.this.getImageObj(shareParamImage.getImage());
                SinaShareHandler.this.allInOneShare(weiboMultiMessage);
            }
        });
    }

    public void shareImageText(final ShareParamImage shareParamImage) {
        if (PatchProxy.proxy(new Object[]{shareParamImage}, this, changeQuickRedirect, false, 3214, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        checkImage(shareParamImage.getImage());
        // The image is checked before the content, and both checks throw the same invalid-param
        // message.
        checkContent(shareParamImage);
        doOnWorkThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.textObject = SinaShareHandler.this.getTextObj(shareParamImage);
                weiboMultiMessage.imageObject = SinaShareHandler.this.getImageObj(shareParamImage.getImage());
                SinaShareHandler.this.allInOneShare(weiboMultiMessage);
            }
        });
    }

    public void shareWebPage(final ShareParamWebPage shareParamWebPage) {
        if (PatchProxy.proxy(new Object[]{shareParamWebPage}, this, changeQuickRedirect, false, 3215, new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported) {
            return;
        }
        checkContent(shareParamWebPage);
        // A web page without a target URL is not thrown as an error. It is reported to the
        // listener, if there is one, as failure 202 with the invalid-param text, and nothing is
        // sent.
        if (TextUtils.isEmpty(shareParamWebPage.getTargetUrl())) {
            if (getShareListener() != null) {
                getShareListener().onFailure(getMedia(), 202, getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam")));
                return;
            }
            return;
        }
        doOnWorkThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.textObject = SinaShareHandler.this.getTextObj(shareParamWebPage);
                // A bad thumb does not cancel the share. If checking or building the image throws,
                // imageObject is never assigned, and the text, which already carries the URL, goes
                // out on its own.
                try {
                    SinaShareHandler.this.checkImage(shareParamWebPage.getThumb());
                    weiboMultiMessage.imageObject = SinaShareHandler.this.getImageObj(shareParamWebPage.getThumb());
                } catch (Exception e) {
                    weiboMultiMessage.textObject = SinaShareHandler.this.getTextObj(shareParamWebPage);
                }
                SinaShareHandler.this.allInOneShare(weiboMultiMessage);
            }
        });
    }

    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareLisener shareListener = getShareListener();
        if (shareListener == null) {
            return;
        }
        // Codes reported by this handler are 200 for success, 201 for cancel and 202 for any
        // failure.
        shareListener.onSuccess(getMedia(), 200);
    }

    public void onError(UiError uiError) {
        if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 3224, new Class[]{UiError.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareLisener shareListener = getShareListener();
        if (shareListener == null) {
            return;
        }
        // The UiError details are not passed on, so listeners get an empty message.
        shareListener.onFailure(getMedia(), 202, "");
    }

    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareLisener shareListener = getShareListener();
        if (shareListener == null) {
            return;
        }
        shareListener.onFailure(getMedia(), 201, "");
    }

    @Override // com.base.socializelib.handler.BaseShareHandler
    public String getMedia() {
        // Matches the "SINA" key that checkConfig looks up, and every listener call passes this
        // value.
        return "SINA";
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // After this, isSinaClientInstalled returns false. Later shares then show the
        // not-installed toast and report 202 instead of reaching the SDK.
        this.mWBAPI = null;
    }

    private void checkContent(BaseShareParam baseShareParam) {
        if (PatchProxy.proxy(new Object[]{baseShareParam}, this, changeQuickRedirect, false, 3216, new Class[]{BaseShareParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty content throws, which stops the share; the caller reports the message as a 202
        // failure.
        if (TextUtils.isEmpty(baseShareParam.getContent())) {
            throw new IllegalArgumentException(getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam")));
        }
    }

    private void checkImage(ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareImage}, this, changeQuickRedirect, false, 3217, new Class[]{ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null image throws as invalid; a remote image passes here unchecked, and a local
        // one must have a non-empty path naming an existing file.
        if (shareImage == null) {
            throw new IllegalArgumentException(getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam")));
        } else if (!shareImage.isLocalImage()) {
        } else {
            if (TextUtils.isEmpty(shareImage.getLocalPath()) || !new File(shareImage.getLocalPath()).exists()) {
                throw new IllegalArgumentException(getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam")));
            }
        }
    }

    private TextObject getTextObj(BaseShareParam baseShareParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseShareParam}, this, changeQuickRedirect, false, 3218, new Class[]{BaseShareParam.class}, TextObject.class);
        if (proxy.isSupported) {
            return (TextObject) proxy.result;
        }
        // Title, content and target URL are copied across, and a non-empty URL is also appended to
        // the text after a space. For example, content "Read this" with URL "page" gives the text
        // "Read this page". A null parameter yields an empty TextObject.
        TextObject textObject = new TextObject();
        if (baseShareParam != null) {
            textObject.title = baseShareParam.getTitle();
            textObject.text = baseShareParam.getContent();
            textObject.actionUrl = baseShareParam.getTargetUrl();
            if (!TextUtils.isEmpty(textObject.actionUrl)) {
                textObject.text = String.format("%s %s", textObject.text, textObject.actionUrl);
            }
        }
        return textObject;
    }

    private ImageObject getImageObj(ShareImage shareImage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareImage}, this, changeQuickRedirect, false, 3219, new Class[]{ShareImage.class}, ImageObject.class);
        if (proxy.isSupported) {
            return (ImageObject) proxy.result;
        }
        ImageObject imageObject = new ImageObject();
        if (shareImage == null) {
            return imageObject;
        }
        if (shareImage.isLocalImage()) {
            // Above Android 10 (API 29), the file is read into imageData through a file Uri. On
            // API 29 and below, the SDK is given the path instead. Remote images are turned into
            // thumb bytes by mImageHelper.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                imageObject.imageData = BitmapUtil.uriToByteArray(getContext(), Uri.fromFile(shareImage.getLocalFile()), 524288, true);
            } else {
                imageObject.imagePath = shareImage.getLocalPath();
            }
        } else {
            // This branch is also where checkImage lets a non-local image through without checking
            // it.
            imageObject.imageData = this.mImageHelper.buildThumbData(shareImage);
        }
        return imageObject;
    }

    private void allInOneShare(final WeiboMultiMessage weiboMultiMessage) {
        if (PatchProxy.proxy(new Object[]{weiboMultiMessage}, this, changeQuickRedirect, false, 3220, new Class[]{WeiboMultiMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The install check and shareMessage always run through doOnMainThread, because the image
        // share paths arrive here from a worker thread.
        doOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3234, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When the client is missing, the user sees a toast and the listener, if set, gets
                // 202 with the same text. The message itself is dropped.
                if (!SinaShareHandler.this.isSinaClientInstalled()) {
                    String string = SinaShareHandler.this.getContext().getString(ResourceUtil.getStringId(SinaShareHandler.this.getContext(), "share_sdk_not_install"));
                    Toast.makeText(SinaShareHandler.this.getContext(), string, Toast.LENGTH_SHORT).show();
                    ShareLisener shareListener = SinaShareHandler.this.getShareListener();
                    if (shareListener == null) {
                        return;
                    }
                    shareListener.onFailure(SinaShareHandler.this.getMedia(), 202, string);
                    return;
                }
                // mWBAPI is non-null here, because isSinaClientInstalled has just returned true.
                SinaShareHandler.this.mWBAPI.shareMessage(SinaShareHandler.this.getContext(), weiboMultiMessage, false);
            }
        });
    }

    public boolean isSinaClientInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3222, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IWBAPI iwbapi = this.mWBAPI;
        // A null mWBAPI, before init or after release, counts as not installed, so allInOneShare
        // never dereferences it.
        if (iwbapi == null || !iwbapi.isWBAppInstalled()) {
            return false;
        }
        return true;
    }
}
