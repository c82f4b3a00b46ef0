/*
 * Picks a share handler from the media type its base class reads, then relays results by one of
 * two routes. For WeChat media a receiver listens for the result broadcast. For the other media,
 * activity results and new intents are forwarded to the handler with this activity as the
 * listener. The receiver lives from onCreate to onDestroy, and release runs before
 * super.onDestroy.
 */
package com.base.socializelib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.handler.qq.QQChatShareHandler;
import com.base.socializelib.handler.qq.QQZoneShareHandler;
import com.base.socializelib.handler.sina.SinaShareHandler;
import com.base.socializelib.handler.weixin.WxChatShareHandler;
import com.base.socializelib.handler.weixin.WxMomentShareHandler;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;

/**
 * Runs one platform's share handler and relays the vendor's answer: QQ and Weibo answer through
 * onActivityResult, WeChat through the broadcast its entry activity sends.
 */
public class ShareAssistActivity extends BaseAssistActivity<BaseShareHandler> {
    /**
     * Non-null only for WeChat media, which tells onDestroy whether there is a receiver to
     * unregister.
     */
    private BroadcastReceiver mWxReceiver;

    @Override
    public BaseShareHandler resolveHandler(String type, SocializeConfig config) {
        // Keys are the media names from SharePlatform; "DYNAMIC" and any other value get null.
        switch (type) {
            case "WEIXIN":
                return new WxChatShareHandler(this, config);
            case "WEIXIN_CIRCL":
                return new WxMomentShareHandler(this, config);
            case "QQ":
                return new QQChatShareHandler(this, config);
            case "QZONE":
                return new QQZoneShareHandler(this, config);
            case "SINA":
                return new SinaShareHandler(this, config);
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFinishing skips the receiver when the base onCreate has already ended the activity, so
        // none is registered on a finishing activity.
        if (!isFinishing() && ("WEIXIN".equals(mSocializeMedia) || "WEIXIN_CIRCL".equals(mSocializeMedia))) {
            mWxReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 stands for a missing status; it and any code other than 200, 201 or 202
                    // are ignored, and no result is reported for them.
                    int status = intent.getIntExtra(WxLoginAssistActivity.BUNDLE_STATUS_CODE, -1);
                    if (status == 200) {
                        onSuccess(mSocializeMedia, 200);
                    } else if (status == 201) {
                        onCancel(mSocializeMedia, 201);
                    } else if (status == 202) {
                        onFailure(mSocializeMedia, 202, intent.getStringExtra(WxLoginAssistActivity.BUNDLE_STATUS_MSG));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(WxLoginAssistActivity.ACTION_RESULT);
            // From TIRAMISU the flagged overload is used, marking the receiver not exported so
            // only broadcasts from this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mWxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mWxReceiver, filter);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareHandler != null) {
            // This activity is passed as the ShareLisener, so the handler's answer arrives at the
            // base class's onSuccess, onCancel or onFailure.
            mShareHandler.onActivityResult(this, requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareHandler != null) {
            mShareHandler.onActivityNewIntent(this, intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before release, so no broadcast is delivered while or after the handler is
        // released.
        if (mWxReceiver != null) {
            unregisterReceiver(mWxReceiver);
        }
        release();
        super.onDestroy();
    }
}
