package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.calvalio.base.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out services and starts screens by path. Smallest version for the core jobs; the base layer's router
 * (one table of every route) replaces it.
 */
public class Router {
    private static final Router INSTANCE = new Router();
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/gsc_config_library/ConfigInterface", "com.calvalio.config.ConfigInterface");
        ROUTES.put("/gsc_common_interface_library/CommonInterface", "com.calvalio.common_interface.CommonInterface");
        ROUTES.put("/auth/user_info_service", "com.calvalio.base.UserInfoServiceImpl");
    }

    private final Map<String, IProvider> providers = new HashMap<>();
    private Application application;

    public static void init(Application application) {
        INSTANCE.application = application;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** A provider (created and initialised once), or null after starting an activity or for an unknown path. */
    public synchronized Object navigation(Postcard postcard) {
        String name = ROUTES.get(postcard.getPath());
        if (name == null) return null;
        try {
            Class<?> type = Class.forName(name);
            if (IProvider.class.isAssignableFrom(type)) {
                IProvider provider = providers.get(name);
                if (provider == null) {
                    provider = (IProvider) type.getDeclaredConstructor().newInstance();
                    provider.init(application);
                    providers.put(name, provider);
                }
                return provider;
            }
            Context context = CommonUtils.getCurrentActivity() != null ? CommonUtils.getCurrentActivity() : application;
            Intent intent = new Intent(context, type).putExtras(postcard.getExtras());
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route " + postcard.getPath(), e);
        }
    }
}
