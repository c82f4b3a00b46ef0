package unnamed;

import android.app.Activity;
import android.content.Context;

import com.base.gsc_data.interfaces.ExitCallbackListener;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataParamsModel;

/**
 * The heartbeat monitor of the signed-in player: login starts it with the player's ids, the game's states drive its
 * DataServiceManager, and an anti-addiction notice that ends play calls its exit listener.
 */
public class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();
    /** The data module's settings: a small pool, DataService, and heartbeats no closer than 10 s. */
    static final PreDefined PRE_DEFINED = new PreDefined() {
        @Override
        public int getCoreThreadPoolSize() {
            return 2;
        }

        @Override
        public int getMaxThreadPoolSize() {
            return 4;
        }

        @Override
        public long getKeepAliveTime() {
            return 60;
        }

        @Override
        public Class<?> getServiceClass() {
            return ServerConfig.dataServiceClass;
        }

        @Override
        public long getMinimumIntervalTime() {
            return 10_000L;
        }
    };
    private DataServiceManager manager;
    private ExitCallbackListener exitListener;

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Context context, DataParamsModel params, String appKey, ExitCallbackListener listener) {
        exitListener = listener;
        manager = new DataServiceManager(PRE_DEFINED);
        manager.updateParams(context, params, appKey);
    }

    /** Ends play on an anti-addiction notice's order. */
    public void exit() {
        if (exitListener != null) exitListener.onExit();
    }

    public void appStart(Activity activity) {
        if (manager != null) manager.connectThenOnline(activity);
    }

    public void appOnline(Activity activity) {
        if (manager != null) manager.appOnline(activity);
    }

    public void appOffline(Activity activity) {
        if (manager != null) manager.appOffline(activity);
    }

    public void appDestroy(Activity activity) {
        if (manager != null) manager.appDestroy(activity);
    }

    public void stop(Activity activity) {
        if (manager != null) manager.stop(activity);
    }
}
