/*
 * Declares two calls to the realtime data server: fetching the business config, reported through
 * an APICallback, and sending one heartbeat with the given data.
 */
package unnamed;

import android.content.Context;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;

/** The realtime data server's business config and heartbeat. */
public interface ConfigService {
    void fetchConfigFromServer(Context context, DataUpModel dataUpModel, APICallback callback);

    void sendHeartBeat(DataUpModel dataUpModel, PreDefined preDefined, Context context);
}
