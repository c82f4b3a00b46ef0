package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives either the response of a Call or the IOException that ended it.
 */
public interface CallResultCallback {

    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
