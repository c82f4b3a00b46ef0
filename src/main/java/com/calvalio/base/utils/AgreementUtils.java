package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvalio.base.CdnConfig;
import com.calvalio.webcontainer.WebContainerActivity;

import unnamed.HttpUtils;

/**
 * Opens the agreement pages: the joint agreement page of the CDN config, at the agreement type and level asked
 * (level 4 the secondary agreements, 3 the third-level ones). The page answers on "cb_web".
 */
public class AgreementUtils {
    public static void openAgreement(int type, int level) {
        Context from = CommonUtils.getCurrentActivity();
        if (from == null) from = CommonUtils.getApplication();
        if (from == null) return;
        String url = HttpUtils.serverUrl(CdnConfig.getInstance().getSdkYhxyJointUrl()) + "?type=" + type + "&level=" + level;
        Intent intent = new Intent(from, WebContainerActivity.class).putExtra(WebContainerActivity.KEY_URL, url);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
