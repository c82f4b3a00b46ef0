/*
 * Static helpers that decide whether to show an in-app live-streaming guide or hand the user to an
 * external streaming client. setLiveConfig fills the shared static liveConfig, which
 * checkLiveSwitch and startLiveFragmentOrFailure read, so nothing is enabled until it has run.
 * startLiveFragmentOrFailure shows the guide fragment until a stored counter reaches a limit.
 * After that it calls checkBiliAppAndDownLoad, which opens the client by deep link when an
 * activity can handle the scheme and otherwise opens a download page, tracking which branch was
 * taken.
 */
package com.calvalio.floatball.openlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.activity.FloatingOpenLiveFragment;
import com.calvalio.floatball.model.FloatingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveUtils {

    /**
     * Fallback guide limit, used when the configured guide_display_num is zero or negative.
     */
    public static final int DEFAULT_OPEN_TIME = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setLiveConfig runs; checkLiveSwitch treats null as disabled.
     */
    public static FloatingBean.LiveConfig liveConfig;

    /**
     * Tracks result "1" when the client resolves and "0" when it does not, with the area id as the
     * message.
     */
    public static void checkBiliAppAndDownLoad(Context context, String areaId, String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{context, areaId, downloadUrl}, null, changeQuickRedirect, true, 5577, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasInstallBiliApp(context)) {
            openBiliLive(context, areaId);
            Map<String, String> params = new HashMap<>();
            params.put("position", "check_client_install_state");
            params.put("result", "1");
            params.put("message", areaId);
            UserInfoUtils.trackData("gsc_float_ball_library", "live", "live", false, params);
        } else {
            goDownLoad(context, downloadUrl);
            Map<String, String> params = new HashMap<>();
            params.put("position", "check_client_install_state");
            params.put("result", "0");
            params.put("message", areaId);
            UserInfoUtils.trackData("gsc_float_ball_library", "live", "live", false, params);
        }
    }

    public static boolean checkLiveSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5579, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only is_enable equal to 1 turns the feature on; any other value, or a null config, gives
        // false.
        return liveConfig != null && (liveConfig.getIs_enable() == 1);
    }

    public static void goDownLoad(Context context, String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{context, downloadUrl}, null, changeQuickRedirect, true, 5576, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri uri;
        // A null or empty URL falls back to the fixed download page.
        if (TextUtils.isEmpty(downloadUrl)) {
            uri = Uri.parse("http://d.bilibili.com/download_app.html");
        } else {
            uri = Uri.parse(downloadUrl);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 判断是否有能处理直播推流链接的哔哩哔哩客户端
     */
    public static boolean hasInstallBiliApp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5574, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) return false;
        PackageManager packageManager = context.getPackageManager();
        // Installation is judged by whether at least one activity can handle the scheme URI.
        List<ResolveInfo> resolveInfoList =
                packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(scahme)), 0);
        int biliVersionCode = -1;
        boolean installed = !resolveInfoList.isEmpty();
        if (installed) {
            // The return value depends only on the resolve check above; a NameNotFoundException
            // here is printed and does not change it.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("tv.danmaku.bili", 0);
                biliVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return installed;
    }

    /**
     * Already contains a query string, so openBiliLive adds its parameters with "&".
     */
    public static final String scahme = "bilibili://live/stream/roompinkonly?source_event=10";

    /**
     * 打开bilibili对应分区的推流界面
     */
    public static void openBiliLive(Context context, String areaId) {
        if (PatchProxy.proxy(new Object[]{context, areaId}, null, changeQuickRedirect, true, 5575, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks again, so a direct call with no handling client does nothing instead of starting
        // an intent that cannot resolve.
        if (hasInstallBiliApp(context)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(scahme);
            sb.append("&ext=xx");
            // An empty or null areaId becomes "98", so "" produces the scheme followed by
            // "&ext=xx&area_id=98".
            sb.append("&area_id=").append(TextUtils.isEmpty(areaId) ? "98" : areaId);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            context.startActivity(intent);
        }
    }

    /**
     * Creates the config once and then overwrites all four fields on every call.
     */
    public static void setLiveConfig(String areaId, int guide_display_num, String bili_app_download_url, int is_enable) {
        if (PatchProxy.proxy(new Object[]{areaId, new Integer(guide_display_num), bili_app_download_url, new Integer(is_enable)}, null, changeQuickRedirect, true, 5578, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (liveConfig == null) {
            liveConfig = new FloatingBean.LiveConfig();
        }
        liveConfig.setArea_id(areaId);
        liveConfig.setGuide_display_num(guide_display_num);
        liveConfig.setBili_app_download_url(bili_app_download_url);
        liveConfig.setIs_enable(is_enable);
    }

    public static boolean startLiveFragmentOrFailure(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5580, new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (LiveUtils.checkLiveSwitch()) {
            // The counter persists across launches and defaults to 0 on first use.
            int localCount = (int) SPUtils.get(activity.getApplicationContext(), "key_floating_openlive_count", 0);
            int limitCount = DEFAULT_OPEN_TIME;
            // For example, guide_display_num 5 shows the guide on the first five calls and sends
            // the sixth to the client; a value of 0 keeps the limit at 3.
            if (liveConfig.getGuide_display_num() > 0) {
                limitCount = liveConfig.getGuide_display_num();
            }
            if (localCount < limitCount) {
                // The counter goes up before the fragment is built, so a call counts toward the
                // limit even when the fragment is null or no current activity exists.
                SPUtils.put(activity.getApplicationContext(), "key_floating_openlive_count", localCount + 1);
                FloatingOpenLiveFragment openLiveFragment = (FloatingOpenLiveFragment) Router.getInstance()
                        .build("/gsc_float_ball_library/FloatingOpenLiveFragment")
                        .withBoolean("key_floating_openlive_status", FloatingManager.isBallShow())
                        .navigation();
                if (openLiveFragment != null && CommonUtils.getCurrentActivity() != null) {
                    openLiveFragment.show(activity.getFragmentManager(), "FloatingOpenLiveFragment");
                }
            } else {
                checkBiliAppAndDownLoad(activity, liveConfig.getArea_id(), liveConfig.getBili_app_download_url());
            }
            // Returns true whenever the switch is on, whichever branch ran; false means only that
            // the feature is disabled.
            return true;
        }
        return false;
    }

}
