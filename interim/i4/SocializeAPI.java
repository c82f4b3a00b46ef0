/* Interim (issue 6): smallest version of src/main/java/com/base/socializelib/SocializeAPI.java (issue 4). */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

public class SocializeAPI {
    private static final SocializeAPI INSTANCE = new SocializeAPI();

    public static SocializeAPI getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, SocializeConfig config) {
    }

    public void share(Activity activity, SharePanel panel, BaseShareParam param, ShareLisener listener) {
        listener.onFailure("", 202, "share unavailable");
    }

    public void share(Activity activity, SharePanel panel, SharePlatform platform, BaseShareParam param,
                      ShareLisener listener) {
        listener.onFailure(platform.name(), 202, "share unavailable");
    }
}
