/*
 * Stand-in for the host game framework (com.torsato, not part of this project): it loads the channel plug-in's
 * Factory by class name, keeps the game's listeners and custom params, and forwards the game's calls and activity
 * lifecycle to the plug-in. huLogin is the host's login check: here it hands the user on to the login listener.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.base.IFactoryBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class TorsaTo {
    public static final String FACTORY = "com.torsato.channel.bilibili.Factory";

    public interface InitListener {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface ExitListener {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface LoginListener {
        void onSuccess(UserInfo user);

        void onFailed(String msg);

        void onCancel();
    }

    public interface LogoutListener {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface PayListener {
        void onSuccess(String sdkOrderId, String cpOrderId, String extraParams);

        void onFailed(String cpOrderId, String msg);

        void onCancel(String cpOrderId);
    }

    private static final TorsaTo INSTANCE = new TorsaTo();
    private final Map<String, String> customParams = new HashMap<>();
    private IFactoryBase factory;
    private InitListener initListener;
    private ExitListener exitListener;
    private LoginListener loginListener, switchAccountListener;
    private LogoutListener logoutListener;
    private PayListener payListener;

    public static TorsaTo getInstance() {
        return INSTANCE;
    }

    /** The channel code name. */
    public String getCcn() {
        return "bilibili";
    }

    /** The value the game configured for this key, or null. */
    public String getCustomParams(String key) {
        return customParams.get(key);
    }

    public void setCustomParams(Map<String, String> params) {
        customParams.clear();
        customParams.putAll(params);
    }

    /** The channel plug-in, loaded by class name on first use. */
    public IFactoryBase getFactory() {
        if (factory == null) {
            try {
                factory = (IFactoryBase) Class.forName(FACTORY).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("channel plug-in not found: " + FACTORY, e);
            }
        }
        return factory;
    }

    public void init(Activity activity, InitListener listener) {
        initListener = listener;
        getFactory().getSdk().init(activity);
    }

    public void login(Activity activity, LoginListener listener) {
        loginListener = listener;
        getFactory().getUser().login(activity);
    }

    public void logout(Activity activity, LogoutListener listener) {
        logoutListener = listener;
        getFactory().getUser().logout(activity);
    }

    public void submitRoleInfo(Activity activity, RoleInfo role, int type) {
        getFactory().getUser().submitRoleInfo(activity, role, type);
    }

    public void pay(Activity activity, OrderInfo order, RoleInfo role, PayListener listener) {
        payListener = listener;
        getFactory().getPay().pay(activity, order, role);
    }

    public void exit(Activity activity, ExitListener listener) {
        exitListener = listener;
        getFactory().getSdk().exit(activity);
    }

    /** The game's exit listener, which also hears an exit the SDK forces. */
    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    public void onResume(Activity activity) {
        getFactory().getLifecycle().onResume(activity);
    }

    public void onStop(Activity activity) {
        getFactory().getLifecycle().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        getFactory().getLifecycle().onDestroy(activity);
    }

    /** The host's login check: the channel's user goes on to the game. */
    public static void huLogin(Activity activity, UserInfo user, LoginListener listener) {
        if (user.getUid() == null || user.getToken() == null) {
            listener.onFailed("invalid user");
        } else {
            listener.onSuccess(user);
        }
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public ExitListener getExitListener() {
        return exitListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LoginListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }
}
