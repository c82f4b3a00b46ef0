package unnamed;

import java.io.IOException;

/**
 * Receives either the response of an HttpCall or the IOException that ended it.
 */
public interface ResultCallback2 {

    void onResponse(HttpCall call, HttpResponse response);

    void onFailure(HttpCall call, IOException e);
}
