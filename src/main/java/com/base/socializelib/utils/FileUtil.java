/*
 * Writes bytes to a file or copies one file to another. Each creates the target's parent folders
 * first, and each answers null instead of throwing when the write fails.
 */
package com.base.socializelib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FileUtils;

public class FileUtil {
    /** Writes data to dir/name; null when it cannot. */
    public static File byteArray2File(byte[] data, String dir, String name) {
        if (data == null || dir == null) {
            return null;
        }
        File file = new File(dir, name);
        // The result of mkdirs is not checked. A folder that cannot be made shows up as an
        // IOException from the stream, which makes this method answer null.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Answers target when the copy succeeds. Answers null when reading source or writing target
     * throws an IOException.
     */
    public static File copy(File source, File target) {
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source)) {
            FileUtils.copy(in, target);
            return target;
        } catch (IOException e) {
            return null;
        }
    }
}
