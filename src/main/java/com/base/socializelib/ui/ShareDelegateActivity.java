/*
 * Sits between a ShareTransitHandler and ShareAssistActivity. start stores the handler in a static
 * field and launches this activity with the param and type. onCreate forwards the same extras to
 * ShareAssistActivity for a result. onActivityResult maps the status onto the handler's success,
 * error or cancel, releases it and finishes. createResult builds a result intent in the format
 * onActivityResult reads. A second start before a result replaces the stored handler.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;

/**
 * Invisible go-between: starts the assist activity that runs the platform's share, and hands the
 * result it finishes with (status 1 success, 2 failure with a message, 0 or none cancel) to the
 * ShareTransitHandler that started the share.
 */
public class ShareDelegateActivity extends Activity {
    private static final String KEY_STATUS = "share_status";
    private static final String KEY_MSG = "share_msg";
    private static final int REQUEST_SHARE = 1001;

    /**
     * Static, so it outlives this activity instance; it is cleared as soon as a result arrives, so
     * each stored handler gets at most one answer.
     */
    private static IShareHandler sHandler;

    public static void start(IShareHandler handler, Activity activity, BaseShareParam param, String type) {
        sHandler = handler;
        Intent intent = new Intent(activity, ShareDelegateActivity.class);
        intent.putExtra(BaseAssistActivity.KEY_PARAM, param);
        intent.putExtra(BaseAssistActivity.KEY_TYPE, type);
        activity.startActivity(intent);
        // Transitions are zeroed at each hop, so the go-between shows no animation.
        activity.overridePendingTransition(0, 0);
    }

    public static Intent createResult(int status) {
        return createResult(status, null);
    }

    public static Intent createResult(int status, String msg) {
        Intent intent = new Intent();
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_MSG, msg);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first create; after recreation from saved state the assist activity is
        // already running and its result still comes here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, ShareAssistActivity.class);
            intent.putExtras(getIntent());
            startActivityForResult(intent, REQUEST_SHARE);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The media type comes from this activity's own start intent, not from the result.
        String type = getIntent().getStringExtra(BaseAssistActivity.KEY_TYPE);
        IShareHandler handler = sHandler;
        sHandler = null;
        if (handler instanceof ShareTransitHandler) {
            ShareTransitHandler transit = (ShareTransitHandler) handler;
            // A null result intent counts as status 0 and is reported as a cancel.
            int status = data == null ? 0 : data.getIntExtra(KEY_STATUS, 0);
            // Delegate codes map onto ShareLisener codes: 1 to 200, 2 to 202, and anything else
            // becomes a cancel.
            if (status == 1) {
                transit.onSuccess(type, 200);
            } else if (status == 2) {
                transit.onError(type, 202, data.getStringExtra(KEY_MSG));
            } else {
                transit.onCancel(type);
            }
            // Only a ShareTransitHandler gets a callback and release; any other handler is dropped
            // without either.
            transit.release();
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
