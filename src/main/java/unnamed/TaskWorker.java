/*
 * Runs one download on a pool thread. It starts only from the waiting state, moves to running, and
 * streams the response body into a .tmp file while reporting progress, then renames that file and
 * reports success. The volatile state lets TaskQueue pause or remove the worker from another
 * thread; the copy loop checks it before each block and returns quietly once the worker is no
 * longer running. A finished or failed download leaves TaskStore.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one TaskInfo's URL to savePath/fileName (through fileName.tmp) and reports through
 * TaskDispatcher. States: 0 waiting, 1 running, 2 done, 3 paused, 4 removed, 5 failed.
 */
public class TaskWorker implements Runnable {
    public static final int STATE_WAITING = 0, STATE_RUNNING = 1, STATE_DONE = 2, STATE_PAUSED = 3,
            STATE_REMOVED = 4, STATE_FAILED = 5;
    private final TaskInfo info;
    private volatile int state = STATE_WAITING;

    public TaskWorker(TaskInfo info) {
        this.info = info;
    }

    public long getId() {
        return info.id;
    }

    public TaskInfo getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void run() {
        // A worker that was paused or removed while queued does nothing when its turn comes.
        if (state != STATE_WAITING) {
            return;
        }
        state = STATE_RUNNING;
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        dispatcher.start(info.id);
        File dir = new File(info.savePath), tmp = new File(dir, info.fileName + ".tmp");
        // total stays -1 until headers arrive, and contentLength also gives -1 when the server
        // sends no length; either value goes to progress and error as is.
        long current = 0, total = -1;
        try (Response response = HttpClientManager.getInstance().getClient(null)
                .newCall(new Request.Builder().url(HttpUtils.serverUrl(info.url)).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            total = response.body().contentLength();
            if (!FileUtils.createDir(dir)) {
                throw new java.io.IOException("can't create " + dir);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    // Checked before writing each block, so after pause or remove the block just
                    // read is dropped and the .tmp file keeps what was already written.
                    if (state != STATE_RUNNING) {
                        return;
                    }
                    out.write(buf, 0, n);
                    current += n;
                    dispatcher.progress(info.id, current, total);
                }
            }
            File file = new File(dir, info.fileName);
            // Removes an old file of the same name so that renameTo can put the new one in its
            // place.
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new java.io.IOException("can't write " + file);
            }
            state = STATE_DONE;
            TaskStore.remove(info.id);
            dispatcher.success(info.id, file);
        } catch (Exception e) {
            tmp.delete();
            // Only a running worker reports failure; an exception after pause or remove deletes
            // the .tmp but reports nothing.
            if (state == STATE_RUNNING) {
                state = STATE_FAILED;
                TaskStore.remove(info.id);
                dispatcher.error(info.id, String.valueOf(e.getMessage()), current, total);
            }
        }
    }
}
