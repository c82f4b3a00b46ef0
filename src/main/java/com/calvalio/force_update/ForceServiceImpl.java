/*
 * Checks whether the running app version must be updated and, if so, opens the forced-update
 * screen. getForceUpData passes the real-time version code and the game server type to
 * ForceUpChecker, then turns its answer into either a navigation followed by onFailed, or a plain
 * onSuccess.
 */
package com.calvalio.force_update;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.calvalio.force_update.utils.ForceUpChecker;

public class ForceServiceImpl implements IFroceService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void getForceUpData(final ResultCallback callback) {
        String server = CommonTools.getGameServerType(CommonUtils.getApplication());
        String versionCode = DeviceUtil.getInstance().getAppVersionCode(ValueType.REAL_TIME);
        new ForceUpChecker().check(new ForceUpChecker.ForceUpCallback() {
            @Override
            public void onResult(boolean isForceUp, ForceUpBean response) {
                // A forced update that arrives with a null response falls through to onSuccess, so
                // the caller proceeds as if no update were needed.
                if (isForceUp && response != null) {
                    // These extra keys must match the keys ForceUpDateActivity reads in initView,
                    // or the screen shows empty fields.
                    Router.getInstance().build("/gsc_force_update/ForceUpDateActivity")
                            .withString("force_up_version_content", response.version_description)
                            .withString("force_up_version_native_link", response.native_link)
                            .withString("force_up_version_h5_link", response.h5_link)
                            .withString("force_up_version_size", response.android_pkg_size)
                            .withString("force_up_version_code", response.android_game_version)
                            .navigation();
                    callback.onFailed("");
                } else {
                    callback.onSuccess("");
                }
            }
        }, versionCode, TextUtils.isEmpty(server) ? "online" : server);
    }
}
