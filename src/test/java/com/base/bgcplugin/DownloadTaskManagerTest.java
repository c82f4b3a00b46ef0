package com.base.bgcplugin;

import static com.base.bgcplugin.PluginPipelineTest.APK;
import static com.base.bgcplugin.PluginPipelineTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import standin.PluginEndpoints;
import standin.StandInServer;
import unnamed.DownloadTaskManager;
import unnamed.TaskCallback;
import unnamed.TaskInfo;
import unnamed.TaskStore;
import unnamed.TaskWorker;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private StandInServer server;
    /**
     * A copy-on-write list is used because callbacks may arrive from download threads while the
     * test thread polls the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TaskInfo info(long id, String url, String fileName) {
        TaskInfo info = new TaskInfo();
        info.id = id;
        info.url = url;
        info.savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl").getPath();
        info.fileName = fileName;
        return info;
    }

    private TaskCallback callback(String name) {
        return new TaskCallback() {
            public void onSuccess(long id, File file) {
                events.add(name + " ok " + id + " " + file.getName());
            }

            public void onError(long id, String msg, long current, long total) {
                events.add(name + " error " + msg);
            }
        };
    }

    @Test
    public void oneTaskPerUrlSharesItsCallbacks() throws Exception {
        // This registers the plugin APK under id "21", which the server then serves at
        // /bgc_plugin/apk/21.
        PluginEndpoints.offer("21", "com.example.bgcplugin", "1.0", "1", APK);
        String url = server.url() + "/bgc_plugin/apk/21";
        TaskInfo first = info(101, url, "a.apk"), second = info(102, url, "b.apk");
        DownloadTaskManager.startTask(first, callback("first"));
        DownloadTaskManager.startTask(second, callback("second"));

        // The second start on the same URL joins the first task. Its TaskInfo id is rewritten to
        // 101, and both callbacks get that task's file a.apk.
        assertEquals(101, second.id);
        waitFor(() -> events.size() == 2);
        assertEquals(List.of("first ok 101 a.apk", "second ok 101 a.apk"), events);
        // The saved file must match the source APK byte for byte.
        assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(new File(first.savePath, "a.apk").toPath()));
    }

    @Test
    public void pausedTaskStaysSilentAndACancelledOneStartsAfresh() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        byte[] apk = Files.readAllBytes(APK.toPath());
        // The handler blocks on the latch, so the worker stays running until the test releases the
        // reply.
        server.on("/slow.apk", req -> {
            reply.await();
            return new StandInServer.Reply(200, "application/octet-stream", apk);
        });
        String url = server.url() + "/slow.apk";
        DownloadTaskManager.startTask(info(301, url, "s.apk"), callback("paused"));
        // Waiting for STATE_RUNNING makes the pause hit a worker that is already mid-request.
        waitFor(() -> TaskStore.getById(301).getWorker().getState() == TaskWorker.STATE_RUNNING);
        DownloadTaskManager.pauseTask(301);
        // The reply is released after the pause, and 300 ms later no callback has fired.
        reply.countDown();
        Thread.sleep(300);
        assertEquals(List.of(), events);

        // After the cancel, the same id 301 starts as a new task and reports only to the new
        // callback.
        DownloadTaskManager.cancelTask(301);
        DownloadTaskManager.startTask(info(301, url, "s.apk"), callback("again"));
        waitFor(() -> events.size() == 1);
        assertEquals(List.of("again ok 301 s.apk"), events);
    }

    @Test
    public void incompleteInfoAndFailedDownloadAreReported() throws Exception {
        // An empty file name gives "Task info is incomplete", and the unknown plugin id gives HTTP
        // 404.
        DownloadTaskManager.startTask(info(201, server.url() + "/bgc_plugin/apk/x", ""), callback("incomplete"));
        DownloadTaskManager.startTask(info(202, server.url() + "/bgc_plugin/apk/none", "n.apk"), callback("missing"));

        waitFor(() -> events.size() == 2);
        assertEquals(List.of("incomplete error Task info is incomplete", "missing error HTTP 404"), events);
    }
}
