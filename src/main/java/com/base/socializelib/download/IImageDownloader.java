package com.base.socializelib.download;

import android.content.Context;

/**
 * Downloads an image into a folder. onStart runs at once on the caller's thread; onSuccess and
 * onFailed come later on the main thread.
 */
public interface IImageDownloader {
    void download(Context context, String url, String targetDir, OnImageDownloadListener listener);

    interface OnImageDownloadListener {
        void onStart();

        void onFailed(String error);

        void onSuccess(String filePath);
    }
}
