/*
 * Holds the route lookups as two static string maps, both filled once in the static block when the
 * class initializes. Names are stored as strings, not Class objects, so this table loads even when
 * a target class is absent.
 */
package com.base.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The one route table: each path the code builds, and each service interface the code asks for by
 * class, mapped to a class by name. A class that is not there yet resolves to nothing.
 */
public final class RouteTable {
    /**
     * Keys are paths of the form /group/name, and values are fully qualified class names. One map
     * serves activities, fragments, interfaces and services alike.
     */
    public static final Map<String, String> PATHS = new HashMap<>();
    /**
     * Keys are the fully qualified names of service interfaces, so a key must match the
     * interface's Class.getName() character for character.
     */
    public static final Map<String, String> SERVICES = new HashMap<>();

    static {
        // A path can name a service class as well as a screen.
        PATHS.put("/auth/user_info_service", "com.calvalio.base.service.UserInfoService");
        PATHS.put("/gs_cloud_storage/ArchiveManagerActivity", "com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity");
        PATHS.put("/gsc_account_protect_library/AccountProtectActivity", "com.calvalio.account_protect.AccountProtectActivity");
        PATHS.put("/gsc_captcha_library/CaptchaActivity", "com.calvalio.captcha.CaptchaActivity");
        PATHS.put("/gsc_common_interface_library/CommonInterface", "com.calvalio.common_interface.CommonInterface");
        PATHS.put("/gsc_config_library/ConfigInterface", "com.calvalio.config.ConfigInterface");
        PATHS.put("/gsc_float_ball_library/BiliAppFriendsAuthInterface", "com.calvalio.floatball.BiliAppFriendsAuthInterface");
        PATHS.put("/gsc_float_ball_library/FloatingInterface", "com.calvalio.floatball.FloatingInterface");
        PATHS.put("/gsc_float_ball_library/FloatingOpenLiveFragment", "com.calvalio.floatball.activity.FloatingOpenLiveFragment");
        PATHS.put("/gsc_force_update/ForceUpDateActivity", "com.calvalio.force_update.ForceUpDateActivity");
        PATHS.put("/gsc_free_library/FreeInterface", "com.calvalio.free.FreeInterface");
        PATHS.put("/gsc_log_interface_library/LogInterface", "com.calvalio.log_interface.LogInterface");
        PATHS.put("/gsc_login_out_library/LoginOutActivity", "com.calvalio.login_out.LoginOutActivity");
        PATHS.put("/gsc_minor_anti_library/MinorAntiFragment", "com.calvalio.minor_anti.MinorAntiFragment");
        PATHS.put("/gsc_minor_anti_pay_library/MinorAntiPayActivity", "com.calvalio.minor_anti_pay.MinorAntiPayActivity");
        PATHS.put("/gsc_tourist_anti_library/TouristAntiActivity", "com.calvalio.tourist_anti.TouristAntiActivity");
        // The /share group points into a different package tree from the others.
        PATHS.put("/share/share", "com.dorrelix.service.ShareService");
        PATHS.put("/share/ShareDialogActivity", "com.dorrelix.ui.ShareDialogActivity");
        PATHS.put("/share/ShareVideoEditDialogActivity", "com.dorrelix.ui.ShareVideoEditDialogActivity");
        PATHS.put("/share/ShareVideoEditDialogFragment", "com.dorrelix.ui.ShareVideoEditDialogFragment");

        // The interface and its implementation live in different packages and are linked only
        // through this entry.
        SERVICES.put("com.calvalio.base.service.IFroceService", "com.calvalio.force_update.ForceServiceImpl");
    }

    /**
     * Never instantiated, because all state is in the static maps.
     */
    private RouteTable() {
    }
}
