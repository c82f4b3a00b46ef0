/*
 * Hands a caller's share request to ShareTransFormActivity and routes the share result back to a
 * single listener. shareMedia and shareSketch store the listener on the shared singleton, then
 * start an intent whose extras hold the request fields plus a share_type of 1 (media) or 2
 * (sketch), which ShareTransFormActivity switches on. The later onShareSuccess, onShareCancel and
 * onShareFailed calls read that stored listener and post to the main thread, so each new share
 * call replaces the listener of the one before it. isSupportShare checks the target app's manifest
 * metadata before a share is forwarded.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;

/**
 * 将调用者请求转发到分享页的工具类
 * 输入最终要分享的内容，补充必要的信息传递到分享页
 * 接受分享结果并进行回调
 *
 */
public class BiliDynamicShare {

    /**
     * ShareTransFormActivity compares result codes against SHARE_SUCCESS and SHARE_FAILED and
     * treats any other code as a cancel; SHARE_TAG is only used as the error code for failures
     * found in shareSketch.
     */
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_CANCEL = 0;
    public static final int SHARE_FAILED = 2;
    public static final int SHARE_TAG = 3;
    /**
     * Sent as share_sdk_version in both intents built below.
     */
    public static final int VERSION_CODE = 1;

    public static final String SHARE_FROM = "from";

    /**
     * Set by every share call and read by the three result methods, so only the most recent share
     * has a listener; when it is null, results are dropped.
     */
    public DynamicShareListener shareCallBack;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two instances.
     */
    public static BiliDynamicShare getInstance() {

        if (instance == null) {

            synchronized (BiliDynamicShare.class) {

                if (instance == null) {

                    instance = new BiliDynamicShare();

                }

            }

        }

        return instance;
    }

    /**
     * volatile makes a thread that reads a non-null reference also see a fully constructed object.
     */
    public static volatile BiliDynamicShare instance;


    /**
     * 分享图片或content
     *
     * @param context
     * @param shareCallBack
     */
    public static void shareMedia(Activity context, MediaRequest request,
                                  DynamicShareListener shareCallBack) {

        // The listener must be stored before the activity starts, because the share page reports
        // back only through this singleton.
        BiliDynamicShare.getInstance().shareCallBack = shareCallBack;

        context.startActivity(generalDynamic(context, request));
        // Passing 0 for both animations turns off the transition into the transient share page.
        context.overridePendingTransition(0, 0);

    }

    /**
     * 分享sketchRequest方便处理回调
     *
     * @param context
     * @param sketchRequest
     * @param shareCallBack
     */
    public static void shareSketch(Activity context, SketchRequest sketchRequest,
                                   DynamicShareListener shareCallBack) {

        BiliDynamicShare.getInstance().shareCallBack = shareCallBack;

        // With a null request, a listener gets a SHARE_TAG failure; with no listener, a debuggable
        // build throws so the mistake shows up, and a release build just returns.
        if (sketchRequest == null) {

            if (shareCallBack != null) {
                shareCallBack.onShareFailed(SHARE_TAG, "sketchRequest is null");
            } else if (isDebug(context)) {
                throw new RuntimeException("sketchRequest is null");
            }
            return;
        }


        // An unsupported type fails through the listener and starts no share page.
        if (!sketchRequest.isSupportType() && shareCallBack != null) {
            shareCallBack.onShareFailed(SHARE_TAG, context.getString(R.string.bili_dynamic_no_support_type));
            return;
        }

        context.startActivity(generalCommentSketch(context, sketchRequest));
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo; any exception while reading
     * it gives false.
     */
    public static boolean isDebug(Context context) {
        boolean isDebug = false;
        try {
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {

        }
        return isDebug;
    }

    /**
     * 判断时候支持share转发
     *
     * @param context
     * @return
     */
    public static boolean isSupportShare(Context context) {

        // Returns true only when the target package is installed and its metadata holds a positive
        // int under the share-version key; Bundle.getInt gives 0 for a missing key, so a missing
        // key means false, and an uninstalled package is logged and gives false.
        PackageManager packageManager = context.getPackageManager();

        try {

            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    "tv.danmaku.bili", PackageManager.GET_META_DATA);

            if (appInfo != null) {
                int versionCode;
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    versionCode = metaData.getInt("tv.danmaku.bili_dynamic_share_version");
                    if (versionCode > 0) {
                        return true;
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据SketchRequest转换成分享转发的intent
     *
     * @param activity
     * @return
     */
    public static Intent generalCommentSketch(Activity activity, SketchRequest request) {

        // Every sketch field is copied into the bundle; share_type is set on the intent itself but
        // still shows up in getExtras, so it is forwarded along with the rest.
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle data = new Bundle();
        data.putInt("from", 3);
        data.putString("share_edit_content", request.getInputContent());
        data.putString("share_cover_url", request.getConverUrl());
        data.putInt("share_content_type", request.getContentType());
        data.putString("share_description", request.getDescription());
        data.putInt("share_repost_code", 20000);

        data.putString("share_from", request.getFrom());
        data.putString("share_sketch", request.getSketch());
        data.putString("share_ctrl", request.getCtrl());
        data.putString("share_extension", request.getExtension());
        data.putInt("share_sdk_version", VERSION_CODE);
        intent.putExtras(data);
        // share_type 2 makes ShareTransFormActivity call startSketchShare.
        intent.putExtra("share_type", 2);
        return intent;


    }

    /**
     * 根据MediaRequest转换成分享转发对应的intent
     *
     * @param activity
     * @return
     */
    public static Intent generalDynamic(Activity activity, MediaRequest request) {

        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle data = new Bundle();

        data.putBoolean("share_publish", true);
        data.putBoolean("need_init_app", true);
        // A null request still produces an intent that carries only the publish flags and the SDK
        // version.
        if (request != null) {
            data.putString("share_description", request.getInputContent());
            data.putStringArray("share_images", request.getLocalImages());
            data.putString("share_from", request.getFrom());
            data.putString("share_extension", request.getExtension());
            data.putLong("share_biz_id", request.getShareBizId());
            data.putInt("share_biz_type", request.getShareBizType());
        }
        data.putInt("share_sdk_version", VERSION_CODE);

        intent.putExtras(data);

        // share_type 1 selects startDynamicShare, which also attaches share_images as URI clip
        // data.
        intent.putExtra("share_type", 1);
        return intent;


    }

    /**
     * Posting to the main looper runs the listener on the UI thread whatever thread reports the
     * result; shareCallBack is read when the runnable runs, not when it is posted.
     */
    public void onShareSuccess() {
        if (shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareSuccess();
                }
            });
        }
    }

    public void onShareCancel() {
        if (shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareCancel();
                }
            });
        }
    }

    public void onShareFailed(final int error, final String message) {
        if (shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareFailed(error, message);
                }
            });
        }
    }
}
