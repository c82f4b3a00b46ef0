/*
 * Acts as a transparent relay page: onCreate reads share_type from its launch intent and hands the
 * extras to ShareLauncher with request code 100, then stays open waiting for the result.
 * onActivityResult turns that result into one of the three singleton callbacks and finishes. Each
 * path finishes the activity, either here in onCreate, inside ShareLauncher when sharing is
 * unsupported, or after the result arrives.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareTransFormActivity extends Activity {

    /**
     * 接受分享结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under any other request code counts as a cancel. Code 1 is success, 2 is
        // failure with an optional share_message, and any other code, such as RESULT_CANCELED (0)
        // after a back press, is a cancel.
        if (100 == requestCode) {
            if (resultCode == BiliDynamicShare.SHARE_SUCCESS) {
                BiliDynamicShare.getInstance().onShareSuccess();
            } else if (resultCode == BiliDynamicShare.SHARE_FAILED) {
                String errorMsg = null;
                if (data != null) {
                    errorMsg = data.getStringExtra("share_message");
                }
                // Failures are always reported with code 100; errorMsg stays null when no data
                // intent came back.
                BiliDynamicShare.getInstance().onShareFailed(
                        100, errorMsg);
            } else {
                BiliDynamicShare.getInstance().onShareCancel();
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();
        }
        this.finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // No extras reports a cancel; a missing share_type defaults to 0, which reports failure
        // code 5.
        if (bundle != null) {
            int shareType = intent.getIntExtra("share_type", 0);
            if (shareType == 1) {
                ShareLauncher launcher = new ShareLauncher();
                launcher.startDynamicShare(this, bundle, 100);
                // Returning here skips finish so the activity stays alive to receive
                // onActivityResult.
                return;
            } else if (shareType == 2) {
                ShareLauncher launcher = new ShareLauncher();
                launcher.startSketchShare(this, bundle, 100);
                return;
            } else {
                BiliDynamicShare.getInstance().onShareFailed(5,
                        getString(R.string.bili_dynamic_not_support_type));
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();

        }
        this.finish();
    }

}
