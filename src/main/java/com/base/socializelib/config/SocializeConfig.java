/*
 * Holds the share settings built through Builder: platform credentials, the image cache directory,
 * the image downloader and a default share image. build runs checkFields first, which keeps a
 * custom cache path only if it is usable, falls back to the default external directory otherwise,
 * and supplies a DefaultImageDownloader when none was set. Each config then makes its own cached
 * thread pool for tasks.
 */
package com.base.socializelib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.base.socializelib.download.DefaultImageDownloader;
import com.base.socializelib.download.IImageDownloader;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SocializeConfig implements Serializable {
    public PlatformConfig mPlatformConfig;
    public Executor mTaskExecutor;
    public String mImageCachePath;
    public IImageDownloader mImageDownloader;
    public int mDefaultShareImage;
    public Context context;

    public SocializeConfig(Builder builder) {
        this.mPlatformConfig = builder.mPlatformConfig;
        // Not taken from the builder; each new config instance gets its own cached pool.
        this.mTaskExecutor = Executors.newCachedThreadPool();
        this.mImageCachePath = builder.mImageCachePath;
        this.mDefaultShareImage = builder.mDefaultShareImage;
        this.mImageDownloader = builder.mImageLoader;
    }

    /**
     * Fills the path lazily when it is still empty, for example when no external directory was
     * available during build.
     */
    public String getImageCachePath(Context context) {
        if (TextUtils.isEmpty(this.mImageCachePath)) {
            this.mImageCachePath = Builder.getDefaultImageCacheFile(context.getApplicationContext());
        }
        return this.mImageCachePath;
    }

    public IImageDownloader getImageDownloader() {
        return this.mImageDownloader;
    }

    public PlatformConfig getPlatformConfig() {
        return this.mPlatformConfig;
    }

    public Executor getTaskExecutor() {
        return this.mTaskExecutor;
    }

    public static class Builder {
        public static final String IMAGE_CACHE_FILE_NAME = "shareImage";
        public String mImageCachePath;
        public int mDefaultShareImage;
        public PlatformConfig mPlatformConfig;
        public Context mContext;
        public IImageDownloader mImageLoader;

        public Builder(Context context) {
            // Stays -1 until defaultShareImage is called.
            this.mDefaultShareImage = -1;
            this.mPlatformConfig = new PlatformConfig();
            // Keeps the application context so the builder does not hold on to an Activity.
            this.mContext = context.getApplicationContext();
        }

        private void checkFields() {
            File cacheDir = null;
            if (!TextUtils.isEmpty(this.mImageCachePath)) {
                File file = new File(this.mImageCachePath);
                // The custom path is kept only if it exists or can be created, and is a directory.
                // A path that names a regular file fails this test and falls back to the default.
                if ((file.exists() || file.mkdirs()) && file.isDirectory()) {
                    cacheDir = file;
                }
            }

            // 自定义缓存目录不可用时退回默认目录
            if (cacheDir == null) {
                this.mImageCachePath = getDefaultImageCacheFile(this.mContext);
            }

            if (this.mImageLoader == null) {
                this.mImageLoader = new DefaultImageDownloader();
            }

        }

        public static String getDefaultImageCacheFile(Context context) {
            String path = null;
            // Tries the external cache dir first, then the external Pictures files dir. It returns
            // null when both are unavailable.
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }

            if (dir != null) {
                // The path ends with a separator. The mkdirs result is ignored, so the directory
                // may still be missing.
                path = dir.getAbsolutePath() + File.separator + "shareImage" + File.separator;
                new File(path).mkdirs();
            }
            return path;
        }

        public Builder qq(String appId) {
            this.mPlatformConfig.addPlatformDevInfo("QQ", new String[]{"app_id", appId});
            return this;
        }

        public Builder sina(String appKey) {
            // Passes null redirect URL and scope, which are stored as null values. The array still
            // has an even length, so it passes the pair check.
            return this.sina(appKey, null, null);
        }

        public Builder sina(String appKey, String redirectUrl, String scope) {
            this.mPlatformConfig.addPlatformDevInfo("SINA", new String[]{"app_key", appKey, "redirect_url", redirectUrl, "scope", scope});
            return this;
        }

        public Builder weixin(String appId) {
            this.mPlatformConfig.addPlatformDevInfo("WEIXIN", new String[]{"app_id", appId});
            return this;
        }


        public Builder imageCachePath(String imageCachePath) {
            this.mImageCachePath = imageCachePath;
            return this;
        }


        public Builder defaultShareImage(int defaultShareImage) {
            this.mDefaultShareImage = defaultShareImage;
            return this;
        }

        public SocializeConfig build() {
            // Must run before the constructor, because the constructor copies the fields that
            // checkFields fills in.
            this.checkFields();
            return new SocializeConfig(this);
        }
    }

}
