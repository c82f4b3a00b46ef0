package com.base.socializelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/** Decoding and JPEG compression to a byte limit. */
public class BitmapUtil {

    /** The image at uri as a JPEG of at most maxBytes; null when it cannot be read. */
    public static byte[] uriToByteArray(Context context, Uri uri, int maxBytes, boolean recycle) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        return bitmap == null ? null : compress(bitmap, maxBytes, recycle);
    }

    /** The file itself when it is within maxBytes, else a compressed copy in the cache folder. */
    public static File compressFile(Context context, String path, int maxBytes) {
        File file = new File(path);
        if (!file.isFile() || file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return file;
        }
        File out = FileUtil.byteArray2File(compress(bitmap, maxBytes, true), context.getCacheDir().getAbsolutePath(),
                "compress_" + file.getName() + ".jpg");
        return out == null ? file : out;
    }

    /** Decodes the file sampled down towards width x height; null for a missing file or a folder. */
    public static Bitmap decodeFile(String path, float width, float height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleWithin(Bitmap bitmap, int width, int height) {
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** JPEG bytes of at most maxBytes: lowers the quality, then halves the size. */
    public static byte[] compress(Bitmap bitmap, int maxBytes, boolean recycle) {
        Bitmap current = bitmap;
        byte[] data;
        while (true) {
            int quality = 90;
            data = jpeg(current, quality);
            while (data.length > maxBytes && quality > 10) {
                quality -= 20;
                data = jpeg(current, quality);
            }
            if (data.length <= maxBytes || current.getWidth() < 2 || current.getHeight() < 2) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return data;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
