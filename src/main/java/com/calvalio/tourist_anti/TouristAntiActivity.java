/*
 * Shows an AntiNoticeView filled from the heart_event list of the starting intent, and finishes
 * when the view calls back. While resumed, it also listens for the ACTION broadcast and shows the
 * view again with each broadcast's list. Registering in onResume and unregistering in onPause
 * keeps the receiver's calls paired.
 */
package com.calvalio.tourist_anti;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.calvalio.base.model.EventModel;
import com.calvalio.minor_anti.AntiNoticeView;

import java.util.List;

/**
 * The tourist's anti-addiction notice (extras key_from, heart_event). While it is in front, later events come by the
 * broadcast "com.calvalio.tourist_anti.TouristAntiActivity".
 */
public class TouristAntiActivity extends Activity {
    public static final String ACTION = "com.calvalio.tourist_anti.TouristAntiActivity";
    private AntiNoticeView notice;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notice = new AntiNoticeView(this, this::finish);
        setContentView(notice);
        // Touches outside do not close the screen; only the notice's callback finishes it.
        setFinishOnTouchOutside(false);
        show(getIntent());
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent) {
        // The extra must be a serializable List of EventModel. The cast is unchecked, so a wrong
        // element type only surfaces where the view reads the list.
        notice.show((List<EventModel>) intent.getSerializableExtra("heart_event"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION);
        // From API 33 a runtime receiver must declare whether it is exported; not exported means
        // only broadcasts from this app arrive.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }
}
