/*
 * Receives a share request by intent, builds a media-specific handler, hands the request to it,
 * and then closes with a result for the caller. onCreate runs a fixed chain: read the intent and
 * the global config, check the config, check the media type, resolve the handler, init it, then
 * start sharing. Each step runs only if every earlier one passed, and a failing step has already
 * called finishWithFailResult. The activity is also the handler's ShareLisener, so the handler's
 * callbacks record tracking data, set mHasGetResult and finish with the matching result. Each
 * method first lets PatchProxy take over and returns early when it does.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 进行分享授权处理的activity，会启动handler进行处理
 *
 */

public abstract class BaseAssistActivity<H extends BaseShareHandler> extends Activity implements ShareLisener {
    public static final String KEY_PARAM = "share_param";
    public static final String KEY_TYPE = "share_type";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SocializeConfig mShareConfig;
    public BaseShareParam mShareParam;
    public String mSocializeMedia;
    /**
     * Set true by each finishWith method and each listener callback before the activity finishes.
     */
    public boolean mHasGetResult = false;

    /**
     * Created by resolveHandler in onCreate; stays null when an earlier check fails, which is why
     * release checks for null.
     */
    public H mShareHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3290, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        resolveParams();

        boolean pass = checkConfigArgs();
        if (pass) {
            pass = checkSocializeArgs();
        }

        //初始化handler
        if (pass) {
            // A null from resolveHandler, for example a KEY_TYPE value the subclass does not map,
            // ends the chain with a fail result naming that type.
            mShareHandler = resolveHandler(mSocializeMedia, mShareConfig);
            if (mShareHandler == null) {
                finishWithFailResult(String.format("media type is not correct:%s", mSocializeMedia));
                pass = false;
            }
        }

        if (pass) {
            pass = initHandler(savedInstanceState);
        }

        if (pass) {
            startShare(savedInstanceState);
        }
    }

    /**
     * 根据媒体类型创建对应的handler
     */
    public abstract H resolveHandler(String type, SocializeConfig config);

    /**
     * 解析intent中传过来的参数
     */
    public void resolveParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // The config comes from the static SocializeAPI field, not from the intent, so it is null
        // if that field was never set, and checkConfigArgs then fails.
        mShareConfig = SocializeAPI.msocializeconfig;
        mShareParam = (BaseShareParam) intent.getSerializableExtra(KEY_PARAM);
        String shareType = intent.getStringExtra(KEY_TYPE);
        // An empty or missing type leaves mSocializeMedia unchanged, which is null on a fresh
        // instance, so checkSocializeArgs then fails.
        if (!TextUtils.isEmpty(shareType)) {
            mSocializeMedia = shareType;
        }
    }

    public boolean checkConfigArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3292, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mShareConfig != null) {
            return true;
        }
        finishWithFailResult("null share config");
        return false;
    }

    public boolean checkSocializeArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3293, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mSocializeMedia != null) {
            return true;
        }
        finishWithFailResult("null media type");
        return false;
    }

    public boolean initHandler(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3294, new Class[]{Bundle.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // checkConfig runs before init; an exception from either is caught, logged and turned into
        // a fail result with a fixed message, so onCreate skips startShare.
        try {
            mShareHandler.checkConfig();
            mShareHandler.init();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailResult("share handler init failed");
            return false;
        }
    }

    public boolean startShare(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3295, new Class[]{Bundle.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Sharing starts only on a fresh launch; when the activity is recreated with saved state,
        // the method returns true without sharing again.
        if (savedInstanceState == null) {
            try {
                if (mShareParam == null) {
                    // A missing param and an exception from share both go through onFailure with
                    // code 202, so they are tracked as well as finished; the exception's message
                    // may be null.
                    onFailure(mSocializeMedia, 202, "share param error");
                    return false;
                }
                mShareHandler.share(mShareParam, this);
            } catch (Exception e) {
                onFailure(mSocializeMedia, 202, e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 向调取activity传递结果
     */
    public void finishWithSuccessResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHasGetResult = true;
        // Success, fail and cancel all set RESULT_CANCELED and differ only in the argument given
        // to ShareDelegateActivity.createResult: 1, 2 with the message, or 0.
        setResult(Activity.RESULT_CANCELED, ShareDelegateActivity.createResult(1));
        finish();
    }

    public void finishWithFailResult(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3297, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mHasGetResult = true;
        setResult(Activity.RESULT_CANCELED, ShareDelegateActivity.createResult(2, msg));
        finish();
    }

    public void finishWithCancelResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHasGetResult = true;
        setResult(Activity.RESULT_CANCELED, ShareDelegateActivity.createResult(0));
        finish();
    }

    @Override
    public void onSuccess(String socializeMedia, int code) {
        if (PatchProxy.proxy(new Object[]{socializeMedia, Integer.valueOf(code)}, this, changeQuickRedirect, false, 3299, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each callback tracks the media with its own marker ("1" here, "2" on failure, "3" on
        // cancel) before finishing with the matching result.
        SocializeData.trackMediaData(socializeMedia, "1");
        mHasGetResult = true;
        finishWithSuccessResult();
    }

    @Override
    public void onFailure(String socializeMedia, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{socializeMedia, Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 3300, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SocializeData.trackMediaData(socializeMedia, "2");
        mHasGetResult = true;
        finishWithFailResult(msg);
    }

    @Override
    public void onCancel(String socializeMedia, int code) {
        if (PatchProxy.proxy(new Object[]{socializeMedia, Integer.valueOf(code)}, this, changeQuickRedirect, false, 3301, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SocializeData.trackMediaData(socializeMedia, "3");
        mHasGetResult = true;
        finishWithCancelResult();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Passing zero for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the handler only when onCreate got far enough to create it; otherwise this does
        // nothing.
        if (mShareHandler != null) {
            mShareHandler.release();
        }
    }
}
