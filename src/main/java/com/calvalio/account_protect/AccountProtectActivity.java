/*
 * Shows the account-protection notice and reports its closing to the registered SDK callback at
 * most once. BaseActivity calls initLayout and then initView. The close view and the back key both
 * call close, which sends code 6003 with the notice's shown text and then finishes the activity.
 */
package com.calvalio.account_protect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;

/** Tells the player the account is under protection; closing the notice answers "key_protect" with code 6003. */
public class AccountProtectActivity extends BaseActivity {
    /**
     * Prevents a second key_protect answer when close runs twice, such as a tap followed by the
     * back key before the activity is gone.
     */
    private boolean answered;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(this, "gsc_activity_account_protect");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        findViewById(ResourceUtil.getId(this, "tv_gsc_protect_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (!answered) {
            answered = true;
            Bundle bundle = new Bundle();
            bundle.putString("code", "6003");
            // The result is the text the message view shows at the moment of closing.
            bundle.putString("result", ((TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_protect_message"))).getText().toString());
            CallbackManager.getInstance().getCallback().callback("key_protect", bundle);
        }
        // finish runs on every call, so a repeated close still leaves the screen.
        finish();
    }
}
