/*
 * Drives GSCloudStorage end to end against a local StandInServer under Robolectric. It covers
 * init, register, upload, fetch, download and delete of a cloud save, plus the archive manager
 * screen built on them. Each call reports through a ResultCallback. Rec records the outcome, and
 * await spins the main looper until onComplete, so each asynchronous step finishes before its
 * assertions. GSCloudStorage is a singleton and ArchiveConfig holds static fields, so setUp resets
 * the domains, ping host and session before each init. Failures are provoked by stopping the
 * server, sending an empty channel or asking for an unknown archive id, and are checked by code,
 * message and toast.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity;
import com.calvalio.pub.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GSCloudStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private Activity activity;
    private final GSCloudStorage storage = GSCloudStorage.getInstance();

    /** Records what a GSCloudStorage call reports. */
    static class Rec<T> implements ResultCallback<T> {
        /**
         * The callbacks write these fields. On failure success stays false while msg and code are
         * set, so tests read them only after await returns.
         */
        T result;
        String msg, code;
        boolean success, complete;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            success = true;
        }

        @Override
        public void onFailure(String msg, String code) {
            this.msg = msg;
            this.code = code;
        }

        @Override
        public void onComplete() {
            complete = true;
        }

        /**
         * Blocks the test thread until onComplete has fired. It is the one completion signal,
         * since success is not set on failure.
         */
        Rec<T> await() {
            waitFor(() -> complete);
            return this;
        }
    }

    /**
     * Polls the condition, idling the main looper each round so posted callbacks run, and fails
     * the test after 10 s. The 5 ms sleep gives background threads time between checks.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ArchiveConfig is static and survives between tests, so domains and pingHost are reset
        // here. init is expected to replace the domain list with the server's address and to set
        // pingHost, which the wait below and initAppliesTheFetchedDomainAndPing both check.
        ArchiveConfig.domains = Arrays.asList("https://gs-cloud-storage.example");
        ArchiveConfig.pingHost = null;
        // Clears any session a previous test left on the singleton.
        storage.setSession(null, null, null);
        storage.init(activity, "g1", "1.0", "test");
        waitFor(() -> "127.0.0.1".equals(ArchiveConfig.pingHost));
    }

    @After
    public void tearDown() {
        // server is null when a test has already stopped it itself.
        if (server != null) server.stop();
    }

    private void register(String user) {
        assertTrue(register(user, "test").success);
    }

    private Rec<Bundle> register(String user, String channel) {
        // channelId is static; an empty value makes the server answer with an error code, as
        // registerWithAnUnknownCodeFailsWithTheServersMessage shows.
        ArchiveConfig.channelId = channel;
        Rec<Bundle> rec = new Rec<>();
        storage.register(user, "token-" + user, Collections.singletonMap("role", "r1"), rec);
        return rec.await();
    }

    /**
     * Builds a two-file save, slot1.sav and sub/meta.json, so uploads cover a nested folder. The
     * contents are 7 and 8 bytes long.
     */
    private File folder(String name) throws Exception {
        File dir = tmp.newFolder(name);
        Files.write(new File(dir, "slot1.sav").toPath(), "level=3".getBytes(StandardCharsets.UTF_8));
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "sub/meta.json").toPath(), "{\"hp\":9}".getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private Rec<Bundle> upload(File dir, String desc, long time) {
        Rec<Bundle> rec = new Rec<>();
        storage.uploadArchive(dir.getPath(), desc, time, rec);
        return rec.await();
    }

    /**
     * Returns the cloud save info, or null when the user has no save. A failed fetch fails the
     * test.
     */
    private Bundle fetch() {
        Rec<Bundle> rec = new Rec<>();
        storage.fetchCloudInfo(rec);
        assertTrue(rec.await().success);
        return rec.result;
    }

    @Test
    public void initAppliesTheFetchedDomainAndPing() {
        // init swapped the configured domain for the server's URL.
        assertEquals(Collections.singletonList(server.url()), ArchiveConfig.domains);
    }

    @Test
    public void aSuccessfulLineSwitchIsKept() {
        register("u9");
        // The first entry is not a usable URL. Once the fetch succeeds on the second, the working
        // line is moved to the front and kept.
        ArchiveConfig.domains = Arrays.asList("not a line", "https://gs-cloud-storage.example");
        assertNull(fetch());
        assertEquals(Arrays.asList("https://gs-cloud-storage.example", "not a line"), ArchiveConfig.domains);
    }

    @Test
    public void registerSucceedsAndAgainWith4103() {
        assertTrue(register("u1", "test").complete);
        // A second register of the same user must still report success, with no error code.
        Rec<Bundle> again = register("u1", "test");
        assertTrue(again.success);
        assertNull(again.code);
    }

    @Test
    public void registerWithAnUnknownCodeFailsWithTheServersMessage() {
        // An empty channel yields an error that the client does not treat as success. The server's
        // message and code pass through to the callback and are also shown as a toast, joined by a
        // full-width colon.
        Rec<Bundle> rec = register("u2", "");
        assertFalse(rec.success);
        assertEquals("参数错误", rec.msg);
        assertEquals("4001", rec.code);
        assertEquals("参数错误：4001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithoutTheServerFailsWithMinus11000() {
        // With the server gone the request fails on the network. It is reported as -11000 with a
        // fixed message, and onComplete still fires.
        server.stop();
        server = null;
        Rec<Bundle> rec = register("u3", "test");
        assertEquals("-11000", rec.code);
        assertEquals("加载云存档失败，请检查网络或尝试重新登陆", rec.msg);
        assertTrue(rec.complete);
    }

    @Test
    public void setSessionConfiguresAndClears() {
        // setUp cleared the session, so the storage starts unconfigured. A user and a token
        // configure it, and nulls clear it again.
        assertFalse(storage.isConfigured());
        storage.setSession("u4", "t4", null);
        assertTrue(storage.isConfigured());
        storage.setSession(null, null, null);
        assertFalse(storage.isConfigured());
    }

    private Rec<Bundle> download(File target) {
        Rec<Bundle> rec = new Rec<>();
        // Fetches first to learn the current archive id, then downloads that archive into target.
        storage.downloadArchive(fetch().getString("archiveId"), target.getPath(), rec);
        return rec.await();
    }

    /** A save of one file, files/hero.sav, with bytes that are no text. */
    private File saveFile() throws Exception {
        File file = new File(tmp.newFolder("files"), "hero.sav");
        Files.write(file.toPath(), SAVE);
        return file;
    }

    /**
     * Six bytes including zero, CR, LF and negative values, so any text or line-ending conversion
     * in upload or download would change them. Their size later shows as 6B.
     */
    private static final byte[] SAVE = {0, -1, 13, 10, 'h', -128};

    @Test
    public void uploadAFolderOrAFileFetchAndDownloadItBack() throws Exception {
        register("u5");
        // A freshly registered user has no cloud save yet.
        assertNull(fetch());
        assertTrue(upload(folder("save"), "第一关", 1700000000000L).success);
        Bundle info = fetch();
        assertEquals("第一关", info.getString("archiveDesc"));
        assertEquals(1700000000000L, info.getLong("archiveTime"));
        assertTrue(info.getLong("archiveSize") > 0);

        // The folder save is restored, nested file included, into a directory that does not exist
        // yet.
        File target = new File(tmp.getRoot(), "restored");
        assertTrue(download(target).success);
        assertEquals("level=3", new String(Files.readAllBytes(new File(target, "slot1.sav").toPath()), StandardCharsets.UTF_8));
        assertEquals("{\"hp\":9}", new String(Files.readAllBytes(new File(target, "sub/meta.json").toPath()), StandardCharsets.UTF_8));

        File file = saveFile();
        assertTrue(upload(file, "one file", 1L).success);
        // The local file is overwritten so the download must replace it. It is then deleted so the
        // next download must recreate it.
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        assertTrue(download(file).success);
        assertArrayEquals(SAVE, Files.readAllBytes(file.toPath()));
        file.delete();
        assertTrue(download(file).success);
        assertArrayEquals(SAVE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadOfAnUnknownArchiveFailsWithTheServersReply() {
        register("u6");
        Rec<Bundle> rec = new Rec<>();
        // For an id the server does not know, the server's message and code 4204 come back as the
        // failure.
        storage.downloadArchive("no-such-id", new File(tmp.getRoot(), "x").getPath(), rec);
        assertFalse(rec.await().success);
        assertEquals("存档不存在", rec.msg);
        assertEquals("4204", rec.code);
    }

    @Test
    public void deleteRemovesTheCloudSave() throws Exception {
        register("u7");
        upload(folder("save"), "d", 1L);
        Rec<Bundle> rec = new Rec<>();
        storage.deleteArchive(fetch().getString("archiveId"), rec);
        assertTrue(rec.await().success);
        assertNull(fetch());
    }

    @Test
    public void localArchiveSizeCountsTheFolder() throws Exception {
        // ArchiveManager is pointed at the two-file folder and reports through RequestCallback.
        // The wait is on onFinish, and the expected size is 7 + 8 = 15 bytes.
        ArchiveManager.getInstance().setPath(folder("save").getPath());
        // One-element arrays let the anonymous callback store results that the wait lambda and the
        // assertion can read.
        final long[] size = {-1};
        final boolean[] finished = {false};
        ArchiveManager.getInstance().getLocalArchiveSize(new RequestCallback<Long>() {
            public void onStart() {
            }

            public void onSuccess(Long data) {
                size[0] = data;
            }

            public void onError(Throwable e) {
            }

            public void onFinish() {
                finished[0] = true;
            }

            public void onFailure(String message, String code) {
            }
        });
        waitFor(() -> finished[0]);
        assertEquals("level=3".length() + "{\"hp\":9}".length(), size[0]);
    }

    @Test
    public void archiveManagerUploadsDownloadsAndDeletes() throws Exception {
        register("u8");
        File file = saveFile();
        // openArchiveManager starts ArchiveManagerActivity. Robolectric records the intent, and
        // the screen is built from it.
        storage.openArchiveManager(file.getPath(), "d", 1700000000000L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();
        View local = screen.findViewById(R.id.rl_local), remote = screen.findViewById(R.id.rl_remote);
        TextView localSize = local.findViewById(R.id.tv_size_content);
        // The screen is ready when the local panel shows the 6-byte save as 6B and the remote
        // panel has stopped loading. With no cloud save, the remote content stays hidden.
        waitFor(() -> "6B".equals(localSize.getText().toString())
                && remote.findViewById(R.id.rl_processing).getVisibility() == View.GONE);
        assertEquals(View.GONE, remote.findViewById(R.id.rl_content).getVisibility());

        // Uploads from the local panel and confirms the dialog. The remote panel then shows the
        // time passed to openArchiveManager, formatted by FormatUtil.
        local.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor(() -> remote.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals(FormatUtil.formatTime(1700000000000L),
                ((TextView) remote.findViewById(R.id.tv_time_content)).getText().toString());
        assertNotNull(fetch());

        // Spoils the local file, downloads through the remote panel and waits for the success
        // toast. The original bytes must be back.
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        remote.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(SAVE, Files.readAllBytes(file.toPath()));

        // Deletes through the remote panel. Its content hides, and the cloud no longer has a save.
        remote.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor(() -> remote.findViewById(R.id.rl_content).getVisibility() == View.GONE);
        assertNull(fetch());
    }

    /**
     * True only for a showing dialog with the fetch-failure title that is not previous, so the
     * second wait sees the dialog produced by the retry rather than the first one.
     */
    private static boolean fetchFailedShown(Dialog previous) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d != previous && d.isShowing()
                && "获取云存档失败".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void archiveManagerOffersRetryWhenTheCloudCannotBeReached() throws Exception {
        register("u10");
        // Registering happened while the server ran; stopping it now makes the screen's fetch of
        // cloud info fail.
        server.stop();
        server = null;
        storage.openArchiveManager(folder("save").getPath(), "d", 1L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();
        waitFor(() -> fetchFailedShown(null));
        Dialog failed = ShadowDialog.getLatestDialog();
        // The positive button retries, and with the server still down a new failure dialog
        // appears.
        failed.findViewById(R.id.tv_positive).performClick();
        waitFor(() -> fetchFailedShown(failed));
        // no cloud save known: cancel closes the screen
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        assertTrue(screen.isFinishing());
    }
}
