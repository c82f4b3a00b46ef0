package com.base.socializelib.interfcace;

import android.app.Activity;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

/** The social library's public face: share through the panel or to one platform, and log in. */
public interface ISocialize {
    void share(Activity context, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener shareLisener);

    void share(Activity context, SharePanel sharePanel, SharePlatform platform, BaseShareParam shareParam, ShareLisener shareLisener);

    void login(Activity activity, BaseLoginParam loginParam, ILoginListener loginListener);
}
