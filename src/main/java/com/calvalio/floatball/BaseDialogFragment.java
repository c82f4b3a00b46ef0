package com.calvalio.floatball;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The SDK's dialogs over the game: a subclass gives its view, fills it and handles back. */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean needDismissOnStop;

    public abstract void initFragmentView();

    public abstract void onKeyBackEvent();

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Dismisses the dialog when the game goes to the back. */
    public void setNeedDissmissOnStop(boolean needDismissOnStop) {
        this.needDismissOnStop = needDismissOnStop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getDialog() == null ? null : getRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragmentView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) return;
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.getAction() != android.view.KeyEvent.ACTION_UP) {
                return false;
            }
            onKeyBackEvent();
            return true;
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (needDismissOnStop) dismissAllowingStateLoss();
    }
}
