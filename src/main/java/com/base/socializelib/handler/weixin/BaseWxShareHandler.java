/*
 * Shares text, images and web pages to WeChat, leaving the target scene to subclasses through
 * getShareType. checkConfig fills mAppId from the WEIXIN dev info and must run before init, which
 * creates the IWXAPI with that id, registers it when WeChat is installed and otherwise shows a
 * toast and reports failure code 202. Each share method checks its input, builds a WXMediaMessage
 * and a SendMessageToWX.Req carrying a time-stamped transaction tag and the subclass scene, then
 * passes it to shareOnMainThread. Image and web page shares build their message only in the
 * Runnable handed to mImageHelper.downloadImageIfNeed.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWxShareHandler extends BaseShareHandler {
    /**
     * Size and dimension arguments handed to buildThumbData when an image must be embedded as
     * bytes: 32 * 1024 = 32768, with 600 by 800.
     */
    public static final int IMAGE_MAX = 32 * 1024;
    public static final int IMAGE_WIDTH = 600;
    public static final int IMAGE_HEIGHT = 800;
    public IWXAPI mIWXAPI;
    /**
     * Set by checkConfig; the constructor does not assign it.
     */
    public String mAppId;

    public BaseWxShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public void init() {
        if (mIWXAPI == null) {
            try {
                mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), mAppId, true);
                if (mIWXAPI.isWXAppInstalled()) {
                    mIWXAPI.registerApp(mAppId);
                }
            } catch (Exception e) {
                if (getShareListener() != null) {
                    String errorMessage = getActivity().getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("WEIXIN", 202, errorMessage);
                }
            }
        }

        // This installed check runs on every init call, so each call without WeChat shows the
        // toast again and reports code 202 again.
        if (!mIWXAPI.isWXAppInstalled()) {
            String message = getActivity().getString(ResourceUtil.getStringId(getActivity(), "share_sdk_not_install"));
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            if (getShareListener() != null) {
                getShareListener().onFailure("WEIXIN", 202, message);
            }
        }
    }

    @Override
    public void checkConfig() {
        // An app id already set is kept; otherwise the WEIXIN dev info's app_id is copied in, and
        // it may still be null or empty afterwards.
        if (!TextUtils.isEmpty(mAppId)) {
            return;
        }
        Map<String, String> config = getAppConfig();
        if (config != null) {
            if (TextUtils.isEmpty(mAppId = config.get("app_id"))) {

            }
        }
    }

    private Map<String, String> getAppConfig() {
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("WEIXIN");
    }

    public abstract int getShareType();

    @Override
    public void shareText(ShareParamText shareText) {
        String text = shareText.getContent();
        if (TextUtils.isEmpty(text)) {
            if (getShareListener() != null) {
                String errorMessage = getActivity().getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, errorMessage);
            }
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as both the text object's content and the message description.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = getShareType();
        shareOnMainThread(req);
    }

    @Override
    public void shareImage(final ShareParamImage imageParam) {
        mImageHelper.downloadImageIfNeed(imageParam, new Runnable() {
            @Override
            public void run() {
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject imgObj = new WXImageObject();
                // srcFile is the image's local file; the compression step below only runs when
                // that file exists.
                File srcFile = new File(imageParam.getImage().getLocalPath());
                File compressSrcFile = null;
                // 分享图片不能大于 10 M
                if (srcFile.exists() && srcFile.length() > 10 * 1024 * 1024) {
                    byte[] compressData = BitmapUtil.uriToByteArray(getActivity(), Uri.fromFile(srcFile), 10 * 1024 * 1024, true);
                    compressSrcFile = new File(srcFile.getParent(), "temp.png");
                    FileUtil.byteArray2File(compressData, compressSrcFile.getParent(), compressSrcFile.getName());
                    imageParam.getImage().setLocalFile(compressSrcFile);
                }
                // A FileProvider URI is sent only when WeChat reports a support level of at least
                // 0x27000D00 and Android is N or later; otherwise the image goes as a path or
                // bytes from buildWXImageObject.
                if (checkVersionValid() && checkAndroidNotBelowN()) {
                    imgObj.imagePath = getFileUri(getActivity(), compressSrcFile != null ? compressSrcFile : srcFile);
                    msg.mediaObject = imgObj;
                } else {
                    msg.mediaObject = buildWXImageObject(imageParam.getImage());
                }
                msg.thumbData = mImageHelper.buildThumbData(imageParam.getImage());
                msg.title = imageParam.getTitle();
                msg.description = imageParam.getContent();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imgshareappdata");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        });
    }

    /**
     * 系统为 android N 及以上版本
     */
    public boolean checkAndroidNotBelowN() {
        // Android N is API level 24; from there on shareImage may hand the image over as a content
        // URI instead of a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 判断微信版本是否支持
     */
    public boolean checkVersionValid() {
        boolean bSupport = false;
        // The support level comes from the installed WeChat app, so mIWXAPI must already exist
        // when this is called.
        if (mIWXAPI.getWXAppSupportAPI() >= 0x27000D00) {
            bSupport = true;
        }
        return bSupport;
    }
    /**
     * A null image yields an empty object; a local image is passed by path, a known remote image
     * as bytes built with the size limits above, and an unknown image leaves both unset.
     */
    public WXImageObject buildWXImageObject(ShareImage image) {
        WXImageObject object = new WXImageObject();
        if (image == null) {
            return object;
        }
        if (image.isLocalImage()) {
            object.setImagePath(image.getLocalPath());
        } else if (!image.isUnknowImage()) {
            object.imageData = mImageHelper.buildThumbData(image, IMAGE_MAX, IMAGE_WIDTH, IMAGE_HEIGHT, false);
        }
        return object;
    }

    @Override
    public void shareWebPage(final ShareParamWebPage paramWebPage) {
        // An empty target URL fails with code 202 and nothing is sent.
        if (TextUtils.isEmpty(paramWebPage.getTargetUrl())) {
            if (getShareListener() != null) {
                String errorMessage = getActivity().getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, errorMessage);
            }
            return;
        }
        mImageHelper.downloadImageIfNeed(paramWebPage, new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webPage = new WXWebpageObject();
                // The URL was checked non-empty before the download started, so this step needs no
                // check of its own.
                webPage.webpageUrl = paramWebPage.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = paramWebPage.getTitle();
                msg.description = paramWebPage.getContent();
                msg.thumbData = mImageHelper.buildThumbData(paramWebPage.getThumb());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        });
    }

    private String buildTransaction(final String type) {
        // The tag is the type plus the current milliseconds, e.g. type webpage at 12345 ms gives
        // webpage12345; a null type gives just 12345.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //通过 FileProvider 获取文件 URI 并授权微信读取
    public String getFileUri(Context context, File file) {
        // A null or missing file returns null. The authority is the package name plus
        // .fileprovider, which must match a provider the app declares, and read permission on the
        // URI is granted to the com.tencent.mm package.
        if (null != file && file.exists()) {
            Uri imageUri = FileProvider.getUriForFile(context
                    , getActivity().getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageUri.toString();
        }
        return null;
    }

    /**
     * A false result from sendReq reports code 202 with an empty message. Only a sent request is
     * tracked as openWechat.
     */
    private void shareOnMainThread(final SendMessageToWX.Req req) {
        // Without WeChat, init has already reported the failure, so nothing is sent.
        if (!mIWXAPI.isWXAppInstalled()) {
            return;
        }
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean success = mIWXAPI.sendReq(req);
                if (!success) {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "");
                    }
                } else {
                    Map<String, String> property = new HashMap<>();
                    property.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", property);
                }
            }
        });
    }

    @Override
    public void release() {
        // super.release runs first; detach is skipped when the API was never created.
        super.release();
        if (mIWXAPI != null){
            mIWXAPI.detach();
        }
    }
}
