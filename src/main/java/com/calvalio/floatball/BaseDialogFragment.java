package com.calvalio.floatball;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.router.launcher.Router;

/**
 * The SDK's dialogs over the game: fields are injected, then the subclass gives the view (getRootView), sets it up
 * (initFragmentView) and hears the back key (onKeyBackEvent); it may ask to be dismissed when the
 * game stops.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean needDismissOnStop;

    public abstract void initFragmentView();

    public abstract void onKeyBackEvent();

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void setNeedDissmissOnStop(boolean needDismissOnStop) {
        this.needDismissOnStop = needDismissOnStop;
    }

    /** Fields are injected from the arguments (Router) before the view is made. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onKeyBackEvent();
            }
            return false;
        });
        View view = getRootView(inflater, container, savedInstanceState);
        initFragmentView();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (needDismissOnStop) {
            dismissAllowingStateLoss();
        }
    }
}
