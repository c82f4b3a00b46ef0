package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/** An image request's callback: the body is decoded as a bitmap; failures come as (code, message). */
public interface BitmapCallback extends ResponseCallback {
    @Override
    default Bitmap convertResponse(Response response) throws Throwable {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

    void onFailure(String code, String message);

    void onFinish(Bitmap bitmap, okhttp3.Request request);
}
