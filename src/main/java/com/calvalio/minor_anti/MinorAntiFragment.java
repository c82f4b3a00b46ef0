/*
 * Shows AntiNoticeView in a non-cancellable dialog, first with the heart_event list from its
 * arguments, then with each list a broadcast carries while the fragment is resumed. The receiver
 * is registered in onResume and unregistered in onPause, so events broadcast while paused are not
 * received.
 */
package com.calvalio.minor_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.base.model.EventModel;
import com.calvalio.floatball.BaseDialogFragment;

import java.util.List;

/**
 * The minor's anti-addiction notice over the game (arguments key_from, heart_event). While it shows, later events
 * come by the broadcast "com.calvalio.minor_anti.MinorAntiActivity".
 */
public class MinorAntiFragment extends BaseDialogFragment {
    /**
     * Receivers registered in onResume listen for this action string.
     */
    public static final String ACTION = "com.calvalio.minor_anti.MinorAntiActivity";
    private AntiNoticeView notice;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the shown texts and works out again whether play ends.
            if (notice != null) notice.show((List<EventModel>) intent.getSerializableExtra("heart_event"));
        }
    };

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The notice's button closes the dialog with dismissAllowingStateLoss, which does not
        // throw after the activity's state is saved.
        notice = new AntiNoticeView(getActivity(), this::dismissAllowingStateLoss);
        return notice;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initFragmentView() {
        // Back presses and outside taps do not close the notice; only its button does.
        setCancelable(false);
        notice.show((List<EventModel>) getArguments().getSerializable("heart_event"));
    }

    @Override
    public void onKeyBackEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION);
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice.
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }
}
