/*
 * Bridges OkHttp's async results to a ResponseCallback. BitmapCallback callers get image decoding,
 * and every outcome, failures included, goes straight to the callback on the main thread without
 * domain switching. Other callers get the converted body as a string on success. Their transport
 * errors, non-success codes and conversion errors go to Request.onRequestFailed, which may retry
 * on another domain. Each inner Runnable carries one outcome to the main thread through
 * HttpUtils.runOnMainThread and reads the outer callback, request and httpRequest.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.http.lib.exception.HttpException;

import java.io.IOException;

import unnamed.BitmapCallback;
import unnamed.HttpUtils;
import unnamed.ResponseCallback;

public class RequestCallback implements okhttp3.Callback {

    final private ResponseCallback callback;
    final private Request request;
    final private okhttp3.Request httpRequest;

    /**
     * httpRequest is the built okhttp3.Request, handed back in the error and success callbacks.
     */
    public RequestCallback(Request request, ResponseCallback callback, okhttp3.Request httpRequest) {
        this.request = request;
        this.callback = callback;
        this.httpRequest = httpRequest;
    }




    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
        // Bitmap failures bypass Request entirely, so no domain switch is tried for them.
        if (callback instanceof BitmapCallback) {
            HttpUtils.runOnMainThread(new BitmapRequestFailedTask(e));
        } else {
            // Cancellation is recognised only by the message containing "canceled" in any case,
            // e.g. "Canceled"; a null or empty message counts as a plain failure.
            if (e!=null&&!TextUtils.isEmpty(e.getMessage())&&e.getMessage().toLowerCase().contains("canceled")) {
                HttpUtils.runOnMainThread(new CancelledTask(e));
            } else {
                Request.onRequestFailed(request,httpRequest, callback,HttpException.handleException(e));
            }
        }


    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        if (callback instanceof BitmapCallback) {
            try {
                // Any image type passes (its parameters aside); anything else reports that the
                // response is not an image.
                if (response.body()!=null&&response.body().contentType()!=null&&"image".equals(response.body().contentType().type())) {
                    // Conversion runs only for image content; a bitmap that came with a
                    // non-success code is still reported as a status error.
                    Bitmap bitmap = ((BitmapCallback) callback).convertResponse(response);
                    int code = response.code();
                    if (HttpUtils.isSuccessCode(code) && bitmap != null) {
                        HttpUtils.runOnMainThread(new BitmapSuccessTask(bitmap));
                    }else {
                        HttpUtils.runOnMainThread(new BitmapStatusErrorTask(code));
                    }
                } else {
                    HttpUtils.runOnMainThread(new NotImageTask());
                }
            } catch (Throwable throwable) {
                HttpUtils.runOnMainThread(new BitmapErrorTask(throwable));
            } finally {
                // Closing in finally releases the response whichever branch ran, including when
                // convertResponse throws.
                response.close();
            }
        } else {
            try {
                // The body is converted before the status is checked, and a null result throws on
                // toString, which the catch below turns into a failure.
                Object obj = callback.convertResponse(response);
                String result = obj.toString();
                int code = response.code();
                if (HttpUtils.isSuccessCode(code)) {
                    HttpUtils.runOnMainThread(new SuccessTask(result));
                    // onSuccessAsync is called directly on this OkHttp callback thread, not
                    // through runOnMainThread.
                    callback.onSuccessAsync(httpRequest,result);
                } else {
                    // A non-success code is handled like a network error, so it can trigger a
                    // domain switch.
                    HttpException statusException = new HttpException(new Exception("state code error"), "state code error", code);
                    Request.onRequestFailed(request,httpRequest,callback,statusException);
                }
            } catch (Throwable throwable) {
                Request.onRequestFailed(request,httpRequest,callback,HttpException.handleException(throwable));
            }
        }
    }


    /**
     * Reports the IOException message with an empty code string.
     */
    private  class BitmapRequestFailedTask implements Runnable {
        IOException e;

        public BitmapRequestFailedTask(IOException e) {
            this.e = e;
        }

        @Override
        public void run() {
            if (callback != null) {
                ((BitmapCallback) callback).onFailure("", e.getMessage());
            }
        }
    }

    private class CancelledTask implements Runnable {
        IOException e;

        public CancelledTask(IOException e) {
            this.e = e;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onCanCelled(e);
            }
        }
    }

    private class BitmapSuccessTask implements Runnable {
        Bitmap bitmap;

        public BitmapSuccessTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (callback != null) {
                ((BitmapCallback) callback).onFinish(bitmap,httpRequest);
            }
        }
    }

    /**
     * The status code becomes the code string, e.g. 404 gives "404".
     */
    private class BitmapStatusErrorTask implements Runnable {
        int code;

        public BitmapStatusErrorTask(int code) {
            this.code = code;
        }

        @Override
        public void run() {
            if (callback != null) {
                ((BitmapCallback) callback).onFailure(code + "", "http status code error");
            }
        }
    }

    private class NotImageTask implements Runnable {
        public NotImageTask() {
        }

        @Override
        public void run() {
            if (callback != null) {
                ((BitmapCallback) callback).onFailure("", "response is not type of image");
            }
        }
    }

    private class BitmapErrorTask implements Runnable {
        public BitmapErrorTask(Throwable throwable) {
            this.throwable = throwable;
        }

        Throwable throwable;

        @Override
        public void run() {
            if (callback != null) {
                ((BitmapCallback) callback).onFailure("", throwable.toString());
            }
        }
    }



    private class SuccessTask implements Runnable {
        String result;

        public SuccessTask(String result) {
            this.result = result;
        }

        @Override
        public void run() {
            // On success switchLines gets the current domain order with NO_SWITCH or SWITCHED, and
            // onFinish then ends the call.
            if (callback != null){
                callback.onSuccess(result,httpRequest);
                callback.switchLines(Request.getDomainList(request), Request.switchStateOf(request, true));
                callback.onFinish();
            }
        }
    }
}
