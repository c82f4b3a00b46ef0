/*
 * Runs one cloud-save download: it builds the download request for the archive with the shared
 * domains, executes it synchronously on the default client and unpacks the reply. Callbacks run on
 * the thread running the task: onStart first, then onSuccess, onFailure or onError, and onFinish
 * last from the finally block. Any exception, including one from unpacking or from a callback,
 * ends up in onError.
 */
package unnamed;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDownloadRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Downloads one cloud save and unpacks its zip into the save folder, or onto the save file when the path is a file or
 * the zip holds just that file (a save of one file); a JSON reply instead of the zip is the server's
 * refusal and goes to onFailure with its message and code. Runs on a pool thread.
 */
public class DownloadTask implements Runnable {
    private final String gameId, userId, token, channelId, archiveId, gameVersion, savePath;
    private final Map<String, String> extras;
    private final DownloadCallbackWrapper callback;

    public DownloadTask(String gameId, String userId, String token, String channelId, Map<String, String> extras,
                        String archiveId, String gameVersion, String savePath, DownloadCallbackWrapper callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.token = token;
        this.channelId = channelId;
        this.extras = extras;
        this.archiveId = archiveId;
        this.gameVersion = gameVersion;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
        try {
            ArchiveDownloadRequest request = new ArchiveDownloadRequest(ArchiveConfig.domains, gameId, userId, token,
                    channelId, extras, archiveId, ArchiveInfo.DEFAULT_ARCHIVE_NAME, gameVersion);
            try (Response response = HttpClientManager.getInstance().getClient(null)
                    .newCall(request.generateRequest()).execute()) {
                // A status outside 2xx becomes an IOException, so it reaches onError rather than
                // onFailure.
                if (!response.isSuccessful()) {
                    throw new IOException("state code error " + response.code());
                }
                MediaType type = response.body().contentType();
                // Only a content type whose subtype is exactly json, such as application/json,
                // counts as a refusal; any other type, or none, is treated as zip data.
                if (type != null && "json".equals(type.subtype())) {
                    ApiResponse<Void> result = new Gson().fromJson(response.body().string(),
                            new TypeToken<ApiResponse<Void>>() {
                            }.getType());
                    callback.onFailure(result.getMessage(), result.getCode());
                    return;
                }
                // The zip is unpacked straight from the response stream, without being saved to a
                // file first.
                unzip(new ZipInputStream(response.body().byteStream()), new File(savePath));
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            callback.onFinish();
        }
    }

    private static void unzip(ZipInputStream in, File folder) throws IOException {
        // The trailing separator stops a sibling folder such as /data/save2 from passing the check
        // as if it were inside /data/save.
        String root = folder.getCanonicalPath() + File.separator;
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            // The target is the save path itself when that is an existing file, or when it does
            // not exist yet and the entry's name equals its last path part. Example: with
            // /x/slot.dat missing, entry slot.dat is written to /x/slot.dat, while entry dir/a.bin
            // goes to /x/slot.dat/dir/a.bin.
            boolean saveFile = folder.isFile() || !folder.exists() && entry.getName().equals(folder.getName());
            File file = saveFile ? folder : new File(folder, entry.getName());
            // An entry whose canonical path leaves the folder, such as ../x, stops the unpack with
            // an IOException that reaches onError.
            if (!saveFile && !file.getCanonicalPath().startsWith(root)) {
                throw new IOException("bad entry " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are created here too, for entries that come before their folder entry
            // or have none.
            file.getParentFile().mkdirs();
            // Copies only the current entry, because a ZipInputStream stops returning data at the
            // end of each entry.
            FileUtils.copy(in, file);
        }
        in.close();
    }
}
