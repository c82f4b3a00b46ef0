/*
 * Common base for login and share handlers. It holds the current activity, the login and share
 * listeners and a main-thread Handler, and, when built with a SocializeConfig, a ShareImageHelper.
 * The activity lifecycle callbacks refresh the stored activity and, for create and result, the
 * share listener. login and share here only record their listener for subclasses to act on.
 * Background work runs on the config's task executor, and an exception there becomes a failure
 * callback on the main thread. release, also reached through onActivityDestroy, drops the
 * listeners and the activity and cancels pending main-thread posts.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.helper.ShareImageHelper;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.utils.ResourceUtil;

public abstract class AbsHandler implements IShareHandler {

    public Activity mContext;

    public ILoginListener loginListener;

    public ShareLisener mShareListener;

    public ShareImageHelper mImageHelper;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them. release sets it to null.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SocializeConfig socializeConfig;

    /**
     * Only stores the activity. appId is not kept, and socializeConfig and mImageHelper stay null;
     * doOnWorkThread and the subclasses' image steps read both of them.
     */
    public AbsHandler(Activity mContext, String appId) {
        this.mContext = mContext;
    }

    public AbsHandler(Activity context, SocializeConfig socializeConfig) {
        initContext(context);
        this.socializeConfig = socializeConfig;
        // mImageCallback is already non-null here, because field initializers run after super()
        // and before the rest of the constructor body.
        this.mImageHelper = new ShareImageHelper(mContext, socializeConfig, mImageCallback);
    }

    private void initContext(Activity mActivity) {
        this.mContext = mActivity;
    }

    public Activity getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return getContext();
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public ShareLisener getShareListener() {
        return mShareListener;
    }


    public void setShareListener(ShareLisener listener) {
        this.mShareListener = listener;
    }

    /**
     * After release the handler is null, so later posts are dropped instead of throwing.
     */
    public void doOnMainThread(Runnable runnable) {
        if (mMainHandler != null) {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Runs the task on socializeConfig's executor. An Exception it throws is caught and reported
     * as failure code 202 with a fixed message, posted to the main thread so the listener is
     * called on the UI thread. Throwables that are not Exceptions are not caught here.
     */
    public void doOnWorkThread(final Runnable runnable) {
        socializeConfig.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    if (getShareListener() != null) {
                        doOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getShareListener().onFailure(getMedia(), 202, "\u5206\u4eab\u5931\u8d25");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only records the listener; subclasses override this to start the actual login.
     */
    @Override
    public void login(String type, ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        this.mShareListener = lisener;
    }

    @Override
    public void share(IShareHandler handler, BaseShareParam params, ShareLisener lisener) {
        this.mShareListener = lisener;
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending post of this Handler, so no queued
     * runnable reaches a listener after release.
     */
    @Override
    public void release() {
        loginListener = null;
        mShareListener = null;
        mContext = null;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    /**
     * Replaces the stored activity with the one now live, and also the share listener, so later
     * callbacks go to the current screen.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState, ShareLisener shareListener) {
        initContext(activity);
        mShareListener = shareListener;
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        initContext(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener shareListener) {
        initContext(activity);
        mShareListener = shareListener;
    }

    @Override
    public void onActivityDestroy() {
        release();
    }

    /**
     * The image helper reports download failures to the share listener with code 202. The message
     * uses the string resource named "share_sdk_image_failed".
     */
    public ShareImageHelper.Callback mImageCallback = new ShareImageHelper.Callback() {
        @Override
        public void onImageDownloadFailed() {
            if (getShareListener() != null) {
                getShareListener().onFailure(getMedia(), 202, getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_image_failed")));
            }
        }
    };

}
