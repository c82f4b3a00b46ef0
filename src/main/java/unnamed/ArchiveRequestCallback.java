package unnamed;

import com.http.lib.exception.HttpException;

import java.io.IOException;

import okhttp3.Response;

/**
 * The string-result callback: the body is read as text and handed to onSuccess(Request, String).
 * Requests made with it carry the retry params (original_domain, domain_switch_count).
 */
public abstract class ArchiveRequestCallback<T> implements ResponseCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result, okhttp3.Request request) {
        onSuccess(request, result);
    }

    public void onSuccess(okhttp3.Request request, String result) {
    }

    @Override
    public void onSuccessAsync(okhttp3.Request request, String result) {
    }

    @Override
    public void onError(okhttp3.Request request, HttpException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCanCelled(IOException e) {
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body().string();
    }
}
