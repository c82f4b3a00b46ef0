package com.base.socializelib.share.shareparam;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * An image to share: a local file, a net URL or an in-memory bitmap. The bitmap does not travel
 * with the param; ShareImageHelper writes it to a local file before the share leaves the caller.
 */
public class ShareImage implements Serializable {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_NET = 2;
    public static final int TYPE_BITMAP = 3;

    public int mType = TYPE_UNKNOWN;
    public String mLocalPath;
    public String mNetImageUrl;
    public transient Bitmap mBitmap;

    public ShareImage(File file) {
        setLocalFile(file);
    }

    public ShareImage(String netImageUrl) {
        this.mNetImageUrl = netImageUrl;
        this.mType = TextUtils.isEmpty(netImageUrl) ? TYPE_UNKNOWN : TYPE_NET;
    }

    public ShareImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.mType = bitmap == null ? TYPE_UNKNOWN : TYPE_BITMAP;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public File getLocalFile() {
        return mLocalPath == null ? null : new File(mLocalPath);
    }

    public void setLocalFile(File file) {
        this.mLocalPath = file == null ? null : file.getAbsolutePath();
        this.mType = file == null ? TYPE_UNKNOWN : TYPE_LOCAL;
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public boolean isLocalImage() {
        return mType == TYPE_LOCAL;
    }

    public boolean isNetImage() {
        return mType == TYPE_NET;
    }

    public boolean isBitmapImage() {
        return mType == TYPE_BITMAP;
    }

    public boolean isUnknowImage() {
        return mType == TYPE_UNKNOWN;
    }
}
