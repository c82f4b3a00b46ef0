/*
 * Receives Activity lifecycle events forwarded by the framework and logs each one. Only three of
 * them reach the channel's common SDK: onResume reports the app online, onStop reports it offline,
 * and onDestroy passes the activity on for teardown. The other events only log. A single instance
 * is created lazily with double-checked locking.
 */
package com.torsato.channel.bilibili;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvalio.pub.GSCPubCommon;
import com.torsato.base.ILifecycleBase;

/**
 * 生命周期
 */
public class Lifecycle implements ILifecycleBase {
    /**
     * Reading Sdk.TAG_PRE loads Sdk, whose static field calls TorsaTo.getInstance().
     */
    public static String TAG = Sdk.TAG_PRE + "lifecycle";
    @Override
    public void onApplicationInit(Context context) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        // Paired with appOffline in onStop, so each time the activity comes back to the foreground
        // the channel is told again that the app is online.
        GSCPubCommon.getInstance().appOnline(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        GSCPubCommon.getInstance().appOffline(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        GSCPubCommon.getInstance().appDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public static void onRequestPermissionsResults(Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    private Lifecycle() {
    }

    /**
     * volatile so that a thread which sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile Lifecycle instance = null;

    public static Lifecycle getInstance() {
        if (instance == null) {
            synchronized (Lifecycle.class) {
                if (instance == null) {
                    instance = new Lifecycle();
                }
            }
        }
        return instance;
    }
}
