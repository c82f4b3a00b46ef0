/*
 * Stores cache entries on disk, one file per key, named by the MD5 hex of the key's UTF-8 bytes
 * inside CacheConfig.diskDir(). The shared instance's methods are synchronized, so its calls do
 * not overlap. put picks the codec from the runtime class of the stored value, and get picks it
 * from the type the caller asks for, so an entry is read with whatever codec is registered for
 * that class. Expired entries are deleted when they are read.
 */
package unnamed;

import com.base.cachelib.bean.CacheData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Values kept as one file per key in CacheConfig.diskDir(), written by the codec of the value's type.
 */
public class DiskCache {
    private static DiskCache instance;

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    /** False when there is no cache folder, no codec for the value's type, or the write fails. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized boolean put(String key, CacheData data) {
        File file = fileOf(key);
        // A null value has no codec, so it is never stored.
        CacheCodecBase codec = data.getData() == null ? null : CacheConfig.codecFor(data.getData().getClass());
        if (file == null || codec == null) {
            return false;
        }
        // Creates the folder before the file is opened; if the folder is still missing, opening
        // the stream fails and put returns false.
        file.getParentFile().mkdirs();
        boolean written = false;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            written = codec.write(data, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed or partial write is deleted, so a later get never reads a broken file.
        if (!written) {
            file.delete();
        }
        return written;
    }

    public synchronized boolean contains(String key) {
        File file = fileOf(key);
        return file != null && file.isFile();
    }

    /** The entry of key, or null when it is missing, unreadable as type, or expired (then it is deleted). */
    public synchronized <T> CacheData<T> get(String key, Object params, Class<T> type) {
        File file = fileOf(key);
        CacheCodecBase<T> codec = CacheConfig.codecFor(type);
        if (file == null || !file.isFile() || codec == null) {
            return null;
        }
        CacheData<T> data;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            data = codec.read(in);
        } catch (IOException e) {
            return null;
        }
        // When the codec returns null for an unreadable stream, null is returned and the file is
        // kept; only a readable, expired entry has its file deleted.
        if (data != null && data.isExpired()) {
            file.delete();
            return null;
        }
        return data;
    }

    private static File fileOf(String key) {
        File dir = CacheConfig.diskDir();
        if (dir == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            // Each digest byte prints as two lowercase hex digits with a leading zero (byte 10
            // becomes "0a"), so every key maps to a 32-character name.
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
