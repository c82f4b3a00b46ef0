/*
 * Tests GetRequest and PostRequest against the local StandInServer and against dead loopback
 * ports. A request given several lines tries them in order. The callback gets start, then success
 * or error, then a SwitchState naming whether the request switched, stayed or found every line
 * failing, then finish, all on the main thread. The recorders idle the main looper until the last
 * event arrives, so assertions see the full sequence. Bitmap requests are checked for decoding a
 * PNG, for refusing a non-image body and for handing their connection back to OkHttp's pool.
 */
package com.http.lib.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ConnectionPool;

import standin.StandInServer;
import unnamed.ArchiveRequestCallback;
import unnamed.BitmapCallback;
import unnamed.HttpClientManager;

@RunWith(RobolectricTestRunner.class)
public class RequestFailoverTest {
    private StandInServer server;

    /** Records the callbacks in order, as they arrive on the main thread. */
    static class Recorder extends ArchiveRequestCallback<String> {
        /**
         * Event names in arrival order; the SwitchState name sits between success or error and
         * finish.
         */
        final List<String> events = new ArrayList<>();
        HttpException error;
        String body;
        List<String> lines;

        @Override public void onStart() { events.add("start"); }
        @Override public void onSuccess(okhttp3.Request request, String result) { body = result; events.add("success"); }
        @Override public void onError(okhttp3.Request request, HttpException e) { error = e; events.add("error"); }
        /**
         * The domains are copied, so later changes to the list passed in do not alter what the
         * test checks.
         */
        @Override public void switchLines(List<String> domains, SwitchState state) { lines = new ArrayList<>(domains); events.add(state.name()); }
        @Override public void onFinish() { events.add("finish"); }

        /**
         * Polls for up to 15 seconds and does not fail on timeout; the assertion on events then
         * shows how far the request got.
         */
        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (!events.contains("finish") && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /** A bitmap request's outcome: "image WxH" or "failure code message". */
    static class Images implements BitmapCallback {
        final List<String> events = new ArrayList<>();

        /**
         * Records the size, for example "image 16x16" in the icon test.
         */
        @Override public void onFinish(Bitmap bitmap, okhttp3.Request request) { events.add("image " + bitmap.getWidth() + "x" + bitmap.getHeight()); }
        @Override public void onFailure(String code, String message) { events.add("failure " + code + " " + message); }
        @Override public void onStart() { }
        @Override public void onSuccess(String result, okhttp3.Request request) { }
        @Override public void onSuccessAsync(okhttp3.Request request, String result) { }
        @Override public void onError(okhttp3.Request request, HttpException e) { }
        @Override public void onFinish() { }
        @Override public void onCanCelled(IOException e) { }

        /**
         * Waits for the first outcome, since a bitmap request reports only one of the two recorded
         * calls.
         */
        Images await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Echoes back the switch count, the original domain and the name parameter, so a test can
        // see what the request sent after failing over.
        server.on("/echo", req -> StandInServer.Reply.json("{\"switches\":\"" + req.param("domain_switch_count")
                + "\",\"from\":\"" + req.param("original_domain") + "\",\"name\":\"" + req.param("name") + "\"}"));
        server.on("/fail", req -> StandInServer.Reply.status(500));
        // Answers only after three seconds, so a request with a short timeout gives up first.
        server.on("/slow", req -> {
            Thread.sleep(3000);
            return StandInServer.Reply.json("{}");
        });
    }

    @After
    public void tearDown() {
        server.stop();
        // The setting is a system property and would otherwise carry into later tests.
        System.clearProperty(StandInServer.SETTING);
    }

    /**
     * Binds a free port and closes it at once, leaving a loopback address that nothing listens on,
     * so connecting to it is expected to fail.
     */
    private static String deadLine() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void failsOverToTheNextLineAndReportsSwitched() throws Exception {
        System.clearProperty(StandInServer.SETTING); // two real lines: one dead, then the stand-in
        String dead = deadLine();
        Recorder r = new Recorder();
        // The dead line comes first, so the request must fail once and move on to the server.
        new PostRequest(Arrays.asList(dead, server.url())).setRequestPath("/echo").setParams("name", "a b").execute(r);

        // Success is reported before SWITCHED, and finish comes last.
        assertEquals(Arrays.asList("start", "success", "SWITCHED", "finish"), r.await().events);
        // One switch was made, from the dead line, and "a b" arrives decoded exactly as it was
        // sent.
        assertEquals("{\"switches\":\"1\",\"from\":\"" + dead + "\",\"name\":\"a b\"}", r.body);
        // After the switch the working line comes first and the dead one after it.
        assertEquals(Arrays.asList(server.url(), dead), r.lines);
    }

    @Test
    public void reportsAllFailedWhenEveryLineFails() throws Exception {
        Recorder r = new Recorder();
        System.clearProperty(StandInServer.SETTING);
        // With three dead lines every attempt fails, yet the callback gets a single error and
        // ALL_FAILED, not one error per line.
        new GetRequest(Arrays.asList(deadLine(), deadLine(), deadLine())).setRequestPath("/echo").execute(r);

        assertEquals(Arrays.asList("start", "error", "ALL_FAILED", "finish"), r.await().events);
    }

    @Test
    public void theSettingPointsTheCodesHostsAtTheStandIn() throws Exception {
        Recorder r = new Recorder();
        // A single line that answers on the first try, so the state is NO_SWITCH.
        new GetRequest("https://line1-sdk-app-api.example").setRequestPath("/echo").setParams("name", "x").execute(r);

        assertEquals(Arrays.asList("start", "success", "NO_SWITCH", "finish"), r.await().events);
        assertTrue(r.body, r.body.contains("\"name\":\"x\""));
    }

    @Test
    public void aBitmapRequestDecodesAPngIcon() throws Exception {
        Images icon = new Images();
        new GetRequest(server.url()).setRequestPath("/share/icon/qq.png").execute(icon);
        // The icon decodes to a 16 by 16 bitmap, and onFinish is the only recorded call.
        assertEquals(Arrays.asList("image 16x16"), icon.await().events);
    }

    @Test
    public void aBitmapRequestOfAPageGivesItsConnectionBack() throws Exception {
        server.on("/page", req -> new StandInServer.Reply(200, "text/html", "<html></html>".getBytes()));
        Images page = new Images();
        new GetRequest(server.url()).setRequestPath("/page").execute(page);
        // The failure code is empty, which gives the two spaces after "failure".
        assertEquals(Arrays.asList("failure  response is not type of image"), page.await().events);
        // A connection counts as idle only once the body has been closed; the loop gives that up
        // to five seconds.
        ConnectionPool pool = HttpClientManager.getInstance().getClient(null).connectionPool();
        long end = System.currentTimeMillis() + 5000;
        while (pool.idleConnectionCount() < pool.connectionCount() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void badUrlNon2xxAndTimeoutEndInOnError() throws Exception {
        Recorder bad = new Recorder();
        // A malformed url fails before any connection with OkHttp's "unexpected url" message, and
        // still ends in ALL_FAILED.
        new PostRequest("not a url").setRequestPath("/echo").execute(bad);
        assertEquals(Arrays.asList("start", "error", "ALL_FAILED", "finish"), bad.await().events);
        assertTrue(bad.error.getMessage().startsWith("unexpected url"));

        Recorder status = new Recorder();
        new PostRequest(server.url()).setRequestPath("/fail").execute(status);
        assertEquals(Arrays.asList("start", "error", "ALL_FAILED", "finish"), status.await().events);
        // A 500 reply is reported as an error that carries that status as its code.
        assertEquals(500, status.error.getErrorCode());

        Recorder slow = new Recorder();
        new PostRequest(server.url()).setRequestPath("/slow").setTimeout(1).execute(slow);
        assertEquals(Arrays.asList("start", "error", "ALL_FAILED", "finish"), slow.await().events);
        // The timeout shows up as the cause of the HttpException.
        assertTrue(String.valueOf(slow.error.getCause()), slow.error.getCause() instanceof SocketTimeoutException);
    }
}
