/*
 * Shows the go-live guide as a title-less dialog on top of BaseDialogFragment: getRootView
 * inflates a landscape or portrait layout, then initFragmentView wires the close and go buttons on
 * that root. The ball is hidden in onCreate and shown again in onDismiss only when the argument
 * key_floating_openlive_status is true. The go button reads the live config LiveUtils holds, which
 * FloatingInterface.getConfig sets.
 */
package com.calvalio.floatball.activity;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.R;
import com.calvalio.floatball.openlive.LiveUtils;

/**
 * The go-live guide: tells the player how to stream from the client app; "go" opens it (or its download page).
 * The floating ball hides while the guide shows and comes back after it when it was showing before
 * (key_floating_openlive_status).
 */
public class FloatingOpenLiveFragment extends BaseDialogFragment {
    /**
     * Set in getRootView; initFragmentView can use it because BaseDialogFragment calls getRootView
     * first.
     */
    private View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The ball is hidden as soon as the fragment is created, before the dialog's view exists.
        FloatingManager.setBallShow(false);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is read only when the view is created, which picks one of the two layouts.
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        root = inflater.inflate(land ? R.layout.gsc_floating_openlive_layout_land : R.layout.gsc_floating_openlive_layout_port, container, false);
        return root;
    }

    @Override
    public void initFragmentView() {
        root.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no config from the server yet, the button only dismisses the guide.
                if (LiveUtils.liveConfig != null) {
                    LiveUtils.checkBiliAppAndDownLoad(getActivity(), LiveUtils.liveConfig.getArea_id(),
                            LiveUtils.liveConfig.getBili_app_download_url());
                }
                dismiss();
            }
        });
    }

    /**
     * Empty: BaseDialogFragment's key listener returns false, so the back key keeps the dialog's
     * default handling.
     */
    @Override
    public void onKeyBackEvent() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Missing arguments or a false flag leave the ball hidden after the guide closes.
        if (getArguments() != null && getArguments().getBoolean("key_floating_openlive_status")) {
            FloatingManager.setBallShow(true);
        }
    }
}
