package com.calvalio.captcha;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.webcontainer.WebContainerActivity;

import com.google.gson.Gson;

import unnamed.HttpUtils;

/**
 * The captcha page of the SDK server (key_captcha_type names the caller) in the web container. A solved captcha
 * confirms with {challenge, validate, seccode}, handed on as "cb_captcha" on "cb_captcha_initiative_pub"; a
 * cancelled one hands on no captcha.
 */
public class CaptchaActivity extends WebContainerActivity {
    @Override
    protected String url() {
        return HttpUtils.serverUrl(GSCBaseConfig.getInstance().getDefaultUrls().get(0) + "/captcha/h5")
                + "?type=" + getIntent().getStringExtra("key_captcha_type");
    }

    @Override
    protected void onResult(boolean confirmed, String data) {
        Bundle bundle = new Bundle();
        if (confirmed) {
            try {
                bundle.putParcelable("cb_captcha", new Gson().fromJson(data, CaptchaH5Model.class));
            } catch (Exception e) {
                // not a captcha result: none handed on
            }
        }
        CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", bundle);
    }
}
