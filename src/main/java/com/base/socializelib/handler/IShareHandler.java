/*
 * A handler is driven from two sides. The caller asks it to share or log in and passes a listener.
 * The hosting activity forwards its create, new-intent, result and destroy events, so the vendor's
 * answer can reach that listener. release frees the handler afterward.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;

/** A platform's share or login handler, driven by the activity that hosts it. */
public interface IShareHandler {
    String getMedia();

    void login(String type, ILoginListener loginListener);

    void share(BaseShareParam params, ShareLisener lisener);

    void share(IShareHandler handler, BaseShareParam params, ShareLisener lisener);

    void release();

    void onActivityCreated(Activity activity, Bundle savedInstanceState, ShareLisener shareListener);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener shareListener);

    void onActivityDestroy();
}
