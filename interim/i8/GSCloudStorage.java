/* Interim (issue 6): smallest version of src/main/java/unnamed/GSCloudStorage.java (issue 8). */
package unnamed;

import android.app.Activity;

import java.util.Map;

public class GSCloudStorage {
    private static final GSCloudStorage INSTANCE = new GSCloudStorage();
    private String userId, token;

    public static GSCloudStorage getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String gameId, String gameVersion, String channelName) {
    }

    public void setSession(String userId, String token, Map<String, String> extras) {
        this.userId = userId;
        this.token = token;
    }
}
