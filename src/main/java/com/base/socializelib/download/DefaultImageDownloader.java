/*
 * Implements the downloader contract: onStart fires synchronously, then a task on the shared pool
 * fetches the URL into targetDir. Every outcome, including bad input, goes back through post,
 * which delivers onSuccess or onFailed on the main looper. Empty input fails without touching the
 * pool.
 */
package com.base.socializelib.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.commonlib.utils.RealTimeThreadPool;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.FileUtils;

/** Downloads over HttpURLConnection on the SDK's shared pool into targetDir, named after the URL's hash. */
public class DefaultImageDownloader implements IImageDownloader {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread calls
     * download.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void download(Context context, final String url, final String targetDir, final OnImageDownloadListener listener) {
        listener.onStart();
        // Even this early failure is posted rather than called directly, so onFailed always
        // arrives after download has returned.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetDir)) {
            post(listener, null, "empty image url");
            return;
        }
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The name is the hex of String.hashCode, so the same URL always maps to the same
                // file and a repeat download overwrites it; different URLs with equal hashes also
                // share a name.
                File target = new File(targetDir, Integer.toHexString(url.hashCode()));
                HttpURLConnection connection = null;
                try {
                    target.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status but 200, redirects included, becomes an IOException so it takes
                    // the same cleanup path as network errors.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        FileUtils.copy(in, target);
                    }
                    post(listener, target.getAbsolutePath(), null);
                } catch (Exception e) {
                    // Removes a partly written file so a failed download leaves nothing under that
                    // name.
                    target.delete();
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null.
                    post(listener, null, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * A non-null path means success; every failure passes a null path with its error text.
     */
    private void post(final OnImageDownloadListener listener, final String path, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    listener.onSuccess(path);
                } else {
                    listener.onFailed(error);
                }
            }
        });
    }
}
