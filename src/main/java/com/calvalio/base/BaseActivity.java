package com.calvalio.base;

import android.app.Activity;
import android.os.Bundle;

import com.base.router.launcher.Router;

/** The SDK's screens: fields injected from the extras, then layout, title, views and events, in that order. */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        setContentView(initLayout());
        initTitle();
        initView();
        initEvent();
    }

    public abstract int initLayout();

    public abstract void initTitle();

    public abstract void initView();

    public abstract void initEvent();
}
