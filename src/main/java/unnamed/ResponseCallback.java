package unnamed;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.List;

/**
 * What a com.http.lib request reports, on the main thread: onStart, then onSuccess or onError,
 * then onFinish. onSuccessAsync runs on the network thread. switchLines (kept in this non-generic
 * type so that raw subclasses can override it) gives the lines in their new order and whether the
 * request stayed on its first line, switched, or failed on all of them.
 */
public interface ResponseCallback extends ResponseConverter<Object> {
    void onStart();

    void onSuccess(String result, okhttp3.Request request);

    void onSuccessAsync(okhttp3.Request request, String result);

    void onError(okhttp3.Request request, HttpException e);

    default void switchLines(List<String> domains, SwitchState state) {
    }

    void onFinish();

    void onCanCelled(IOException e);
}
