package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Size of a file or folder on disk.
 */
public class FileSizeUtils {
    /** Bytes of the file, or of every file in the folder down to maxDepth levels; a missing file throws. */
    public static long getSize(File file, int maxDepth) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null && maxDepth > 0) {
            for (File child : children) {
                size += getSize(child, maxDepth - 1);
            }
        }
        return size;
    }
}
