/*
 * Runs one save upload on the calling thread. It calls onStart, zips localPath into a temporary
 * file, builds an ArchiveUploadRequest with the zip's length and MD5, executes it synchronously,
 * and parses the body as ApiResponse<Void> for onSuccess. An exception on the way, such as a
 * missing source, a non-2xx status or bad JSON, goes to onError instead. Once past onStart, the
 * finally block deletes the temporary zip and then calls onFinish.
 */
package unnamed;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveUploadRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Response;

/**
 * Uploads a local save (a file or a folder): zips it, takes the zip's size and MD5, posts it to the cloud-save server
 * and hands the reply to the wrapper. Runs on a pool thread.
 */
public class UploadTask implements Runnable {
    private final String gameId, userId, token, channelId, archiveDesc, gameVersion, localPath;
    private final Map<String, String> extras;
    private final long archiveTime;
    private final UploadCallbackWrapper callback;

    public UploadTask(String gameId, String userId, String token, String channelId, Map<String, String> extras,
                      String archiveDesc, long archiveTime, String gameVersion, String localPath,
                      UploadCallbackWrapper callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.token = token;
        this.channelId = channelId;
        this.extras = extras;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.gameVersion = gameVersion;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
        // Declared outside try so that finally can delete it even when zipping or the request
        // fails partway.
        File zip = null;
        try {
            File source = new File(localPath);
            if (!source.exists()) {
                throw new IOException("no archive at " + localPath);
            }
            zip = File.createTempFile("archive", ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                // A folder's entries are named relative to the folder itself, and a single file
                // becomes one entry under its own name; a folder holding a.dat and sub/b.dat
                // yields entries "a.dat" and "sub/b.dat".
                addToZip(out, source, source.isDirectory() ? "" : source.getName());
            }
            // The zip stream is already closed here, so length and md5 read the finished file.
            ArchiveUploadRequest request = new ArchiveUploadRequest(ArchiveConfig.domains, gameId, userId, token,
                    channelId, extras, ArchiveInfo.DEFAULT_ARCHIVE_NAME, archiveDesc, archiveTime, zip.length(),
                    gameVersion, zip, md5(zip));
            try (Response response = HttpClientManager.getInstance().getClient(null)
                    .newCall(request.generateRequest()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException and so reaches onError, not
                    // onSuccess.
                    throw new IOException("state code error " + response.code());
                }
                ApiResponse<Void> result = new Gson().fromJson(response.body().string(),
                        new TypeToken<ApiResponse<Void>>() {
                        }.getType());
                // Gson gives null for an empty body, so onSuccess may receive null; an error the
                // server reports inside a 2xx reply also arrives here.
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            if (zip != null) {
                zip.delete();
            }
            callback.onFinish();
        }
    }

    /** Adds the file, or the folder's files under their paths relative to the saved folder. */
    private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, so such a folder is skipped; an empty folder
            // adds no entry either.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        // 32 lowercase hex characters, two for each digest byte.
        return hex.toString();
    }
}
