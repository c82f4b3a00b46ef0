/*
 * Prepares a share param's image, taken from a ShareParamImage or from a ShareParamWebPage thumb,
 * so that it ends as a local file in the config's cache folder, and builds small JPEG thumbnails.
 * The save, copy and download steps each change the ShareImage in place through setLocalFile,
 * which also switches its type to local, so a later step sees an earlier one's result. Without a
 * context or config the cache folder is null, and the save and copy steps do nothing.
 */
package com.base.socializelib.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;

import java.io.File;

/**
 * Brings a share's image into the config's image cache folder, where other apps can be given it:
 * a bitmap is saved there, a local file outside it is copied in, a net image is downloaded into it.
 */
public class ShareImageHelper {
    /**
     * The thumbnail byte limit passed to compress is 32 * 1024 = 32768 bytes, with a 150 by 150
     * pixel bound.
     */
    public static final int THUMB_MAX_BYTES = 32 * 1024;
    public static final int THUMB_SIZE = 150;

    private final Context mContext;
    private final SocializeConfig mConfig;
    private final Callback mCallback;

    public ShareImageHelper(Context context, SocializeConfig config, Callback callback) {
        this.mContext = context;
        this.mConfig = config;
        this.mCallback = callback;
    }

    /**
     * Other param kinds carry no image, so every step treats them as having nothing to do.
     */
    private static ShareImage imageOf(BaseShareParam param) {
        if (param instanceof ShareParamImage) {
            return ((ShareParamImage) param).getImage();
        }
        if (param instanceof ShareParamWebPage) {
            return ((ShareParamWebPage) param).getThumb();
        }
        return null;
    }

    private String cacheDir() {
        return mConfig == null || mContext == null ? null : mConfig.getImageCachePath(mContext);
    }

    public void saveBitmapToExternalIfNeed(BaseShareParam param) {
        ShareImage image = imageOf(param);
        String dir = cacheDir();
        if (image == null || !image.isBitmapImage() || dir == null) {
            return;
        }
        // Integer.MAX_VALUE gives compress no practical byte limit for the saved copy.
        byte[] data = BitmapUtil.compress(image.getBitmap(), Integer.MAX_VALUE, false);
        // The millisecond timestamp names each save, so repeated shares write new files. If the
        // write fails, the image stays a bitmap image.
        File file = FileUtil.byteArray2File(data, dir, "share_" + System.currentTimeMillis() + ".jpg");
        if (file != null) {
            image.setLocalFile(file);
        }
    }

    public void copyImageToCacheFileDirIfNeed(BaseShareParam param) {
        ShareImage image = imageOf(param);
        String dir = cacheDir();
        if (image == null || !image.isLocalImage() || dir == null) {
            return;
        }
        File source = image.getLocalFile();
        File cache = new File(dir);
        // A missing source, or a file already directly inside the cache folder, is left as is;
        // comparing absolute parent paths avoids copying a file onto itself.
        if (!source.isFile() || cache.getAbsolutePath().equals(source.getParentFile().getAbsolutePath())) {
            return;
        }
        // On a failed copy the image keeps pointing at the original file.
        File copy = FileUtil.copy(source, new File(cache, source.getName()));
        if (copy != null) {
            image.setLocalFile(copy);
        }
    }

    public void downloadImageIfNeed(BaseShareParam param, Runnable next) {
        downloadImageIfNeed(imageOf(param), next);
    }

    /** Runs next once the image is local; a failed download calls the callback instead. */
    public void downloadImageIfNeed(final ShareImage image, final Runnable next) {
        // Local, bitmap and unknown images need no download, so next runs at once on the caller's
        // thread.
        if (image == null || !image.isNetImage()) {
            next.run();
            return;
        }
        // With the default downloader, a null cache folder ends in onFailed, so the callback fires
        // and next never runs.
        mConfig.getImageDownloader().download(mContext, image.getNetImageUrl(), cacheDir(),
                new IImageDownloader.OnImageDownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure next is never run; the callback is the only signal, and with
                        // no callback the flow simply stops.
                        if (mCallback != null) {
                            mCallback.onImageDownloadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // setLocalFile turns the net image into a local one, so a second call with
                        // the same image runs next without downloading again.
                        image.setLocalFile(new File(filePath));
                        next.run();
                    }
                });
    }

    public byte[] buildThumbData(ShareImage image) {
        return buildThumbData(image, THUMB_MAX_BYTES, THUMB_SIZE, THUMB_SIZE, true);
    }

    /** A JPEG of the image within width x height and maxBytes; null when there is nothing to read. */
    public byte[] buildThumbData(ShareImage image, int maxBytes, int width, int height, boolean recycle) {
        if (image == null) {
            return null;
        }
        Bitmap bitmap = null;
        boolean decoded = false;
        // A local file is decoded at the target width and height into a bitmap this method owns; a
        // bitmap image belongs to the caller.
        if (image.isLocalImage()) {
            bitmap = BitmapUtil.decodeFile(image.getLocalPath(), width, height);
            decoded = true;
        } else if (image.isBitmapImage()) {
            bitmap = image.getBitmap();
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = BitmapUtil.scaleWithin(bitmap, width, height);
        // The third argument is true only when recycle is set and scaling made a new bitmap, so
        // the original is never passed with it true.
        byte[] data = BitmapUtil.compress(scaled, maxBytes, recycle && scaled != bitmap);
        // A decoded original is recycled here once a separate scaled copy exists; when scaling
        // returned the same bitmap it is left to compress.
        if (decoded && scaled != bitmap) {
            bitmap.recycle();
        }
        return data;
    }

    public interface Callback {
        void onImageDownloadFailed();
    }
}
