package unnamed;

import android.app.Activity;
import android.content.Context;

import com.base.gsc_data.interfaces.ExitCallbackListener;
import com.base.gsc_data.model.DataParamsModel;

/** The heartbeat monitor (smallest version for SdkManager's init and login; the heartbeat issue owns it). */
public class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Context context, DataParamsModel params, String appKey, ExitCallbackListener listener) {
    }

    public void appStart(Activity activity) {
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }

    public void stop(Activity activity) {
    }
}
