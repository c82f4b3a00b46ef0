/*
 * Shows an exit confirmation dialog as soon as the activity is created, with no layout of its own.
 * Confirming finishes the activity and sends key_loginout_exit with code "0" to the callback
 * CallbackManager holds; cancel, back or an outside tap only finish it.
 */
package com.calvalio.login_out;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.pub.R;

/** The exit confirmation: confirm hands "key_loginout_exit" {code "0"} back; cancel only closes it. */
public class LoginOutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.gsc_string_exit_tip)
                .setMessage(R.string.gsc_string_loginout_tip)
                .setPositiveButton(R.string.gsc_string_confirm, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putString("code", "0");
                    // Finishing comes before the callback, so the activity is already closing when
                    // the receiver acts.
                    finish();
                    // getCallback() has to be set by this point, or the confirm click throws.
                    CallbackManager.getInstance().getCallback().callback("key_loginout_exit", result);
                })
                .setNegativeButton(R.string.gsc_string_cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
