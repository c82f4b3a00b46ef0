package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the context given at GSCloudStorage.init and the main-thread handler that cloud-save results are posted to.
 */
public class AppContextManager {
    private static final AppContextManager INSTANCE = new AppContextManager();
    private Context context;
    private Handler handler;

    public static AppContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
