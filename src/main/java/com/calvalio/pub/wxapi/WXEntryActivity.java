package com.calvalio.pub.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.ui.BaseWXLoginEntryActivity;
import com.calvalio.base.model.UpDataModel;

/**
 * The activity WeChat opens with its answer (<package>.wxapi.WXEntryActivity, as WeChat expects).
 * Without a login in progress, the app id is the one the share config set.
 */
public class WXEntryActivity extends BaseWXLoginEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(mAppId)) {
            setmAppId(UpDataModel.wxappid);
        }
        super.onCreate(savedInstanceState);
    }
}
