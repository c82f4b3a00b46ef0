package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.base.router.RouteTable;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds what a route path names (RouteTable): an activity is started with the postcard's extras, a
 * fragment is created with them as its arguments, anything else is a provider, created once and
 * init(Context)'d. A path whose class is missing gives null; a path naming a service interface gives
 * the provider RouteTable.SERVICES registers for it.
 */
public final class Router {
    private static final Router INSTANCE = new Router();
    private static Application application;

    private final Map<String, Object> providers = new HashMap<>();

    private Router() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills the target's fields through its X$$Router$$Autowired injector, when it has one. */
    public void inject(Object target) {
        Class<?> injector = load(target.getClass().getName() + "$$Router$$Autowired");
        if (injector == null) return;
        try {
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + injector.getName(), e);
        }
    }

    /** The provider registered for this interface, or null. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        Class<?> type = load(RouteTable.SERVICES.get(service.getName()));
        return type == null ? null : (T) provider(type, null);
    }

    public Object navigation(Context context, Postcard postcard) {
        Class<?> type = load(RouteTable.PATHS.get(postcard.getPath()));
        // a path that names a service interface gives the provider registered for it
        if (type != null && type.isInterface()) type = load(RouteTable.SERVICES.get(type.getName()));
        if (type == null) return null;
        if (Activity.class.isAssignableFrom(type)) {
            Context from = context != null ? context : application;
            if (from == null) return null;
            Intent intent = new Intent(from, type).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
            return null;
        }
        if (Fragment.class.isAssignableFrom(type)) {
            Fragment fragment = (Fragment) create(type);
            fragment.setArguments(postcard.getExtras());
            return fragment;
        }
        return provider(type, context);
    }

    private synchronized Object provider(Class<?> type, Context context) {
        Object provider = providers.get(type.getName());
        if (provider == null) {
            provider = create(type);
            providers.put(type.getName(), provider);
            if (provider instanceof IProvider) {
                ((IProvider) provider).init(context != null ? context.getApplicationContext() : application);
            }
        }
        return provider;
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Class<?> load(String name) {
        if (name == null) return null;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
