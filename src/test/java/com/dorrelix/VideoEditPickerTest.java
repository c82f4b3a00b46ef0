/*
 * Tests the video-edit picker both as a dialog fragment and as an activity, each opened through
 * the router with a notice, a file path and a content uri. Installed apps are faked by registering
 * activities with view filters for a scheme in the shadow package manager. Whether an editor's
 * scheme resolves decides the path: either the editor opens with the video, or a token is copied
 * and a download page opens. The floating ball route is pointed at Ball for each test and restored
 * afterwards, so the picker's visibility calls can be checked.
 */
package com.dorrelix;

import static com.dorrelix.ShareTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.base.router.RouteTable;
import com.base.router.launcher.Router;
import com.calvalio.floatball.api.IFloatingService;
import com.dorrelix.ui.ShareVideoEditDialogActivity;
import com.dorrelix.ui.ShareVideoEditDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoEditPickerTest {
    /**
     * Router path of the floating ball service, overridden in setUp.
     */
    private static final String FLOATING = "/gsc_float_ball_library/FloatingInterface";
    private StandInServer server;
    private Activity host;
    private String floatingRoute;

    /** The game's floating ball, as far as the picker touches it. */
    public static class Ball implements IFloatingService {
        /**
         * Static because the router makes its own Ball instance; it is cleared in setUp so calls
         * from an earlier test do not show.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void init(Context context) {
        }

        @Override
        public void getConfig(Activity activity) {
        }

        @Override
        public void switchBallVisibility(boolean visible, boolean animate) {
            // Each call is stored as "visible animate", for example "true true".
            calls.add(visible + " " + animate);
        }
    }

    @Before
    public void setUp() throws Exception {
        host = ShareTesting.freshHost();
        server = StandInServer.start();
        // put returns the entry it replaces, which is kept so tearDown can restore the game's
        // mapping.
        floatingRoute = RouteTable.PATHS.put(FLOATING, Ball.class.getName());
        Ball.calls.clear();
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so each test can only open what installApp registered.
        shadowOf(host.getApplication()).checkActivities(true);
        // A browser for https is always present, because every no-editor path opens a download
        // page.
        installApp("browser", "https");
    }

    @After
    public void tearDown() {
        server.stop();
        RouteTable.PATHS.put(FLOATING, floatingRoute);
    }

    /**
     * Registers app.<name>.Main with a VIEW and DEFAULT filter for one scheme; for example,
     * installApp("cut", "bcutthirdparty") makes bcutthirdparty: links resolve to app.cut.Main.
     */
    private void installApp(String name, String scheme) {
        ComponentName app = new ComponentName("app." + name, "app." + name + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private ShareVideoEditDialogFragment showPicker() throws Exception {
        ShareVideoEditDialogFragment picker = (ShareVideoEditDialogFragment) Router.getInstance()
                .build("/share/ShareVideoEditDialogFragment").withString("notice", "录屏已保存")
                .withString("file_path", "/sdcard/rec.mp4").withString("file_uri", "content://rec/rec.mp4").navigation();
        // Shown on the host's platform fragment manager; the config list loads after this.
        picker.show(host.getFragmentManager(), "picker");
        // The buttons act on third-party configs that arrive from the server, so clicks wait until
        // they are loaded.
        await(() -> picker.thirdPartyConfigs != null);
        return picker;
    }

    private void click(ShareVideoEditDialogFragment picker, String id) {
        // Ids are looked up by name at run time in the host's package.
        picker.getView().findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName())).performClick();
    }

    @Test
    public void pickerOpensTheConfiguredEditorWithTheVideo() throws Exception {
        installApp("editor", "bilibili");
        ShareVideoEditDialogFragment picker = showPicker();
        click(picker, "ll_bili");

        // The started intent is read from the application's shadow, where the fragment's start is
        // recorded.
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals("bilibili", opened.getData().getScheme());
        // The plain file path goes in the uri query parameter, while the content uri travels in
        // ClipData with a read grant.
        assertEquals("/sdcard/rec.mp4", opened.getData().getQueryParameter("uri"));
        assertEquals("content://rec/rec.mp4", opened.getClipData().getItemAt(0).getUri().toString());
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After opening the editor the picker dismisses itself, and the ball is shown again
        // exactly once, with animation.
        await(() -> !picker.isAdded());
        assertEquals("[true true]", Ball.calls.toString());
    }

    @Test
    public void withNoEditorTheTokenIsCopiedAndTheDownloadPageOpens() throws Exception {
        ShareVideoEditDialogFragment picker = showPicker();
        // Only the browser is installed, so the editor's scheme does not resolve.
        click(picker, "iv_bcut");

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制口令打开剪辑：bcutthirdparty://studio/editor_home?material_source_key=0x1110",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After the token is copied, only the download page is started; the null read on the next
        // line shows that nothing else was.
        assertEquals("https://download.example/bcut", shadowOf(host.getApplication()).getNextStartedActivity().getDataString());
        assertNull(shadowOf(host.getApplication()).getNextStartedActivity());
        await(() -> !picker.isAdded());
    }

    @Test
    public void activityPickerOpensTheCutEditorOrTheAppsDownloadPage() throws Exception {
        // Here the cut editor's scheme resolves and the other editor's does not, so the two
        // buttons take opposite paths.
        installApp("cut", "bcutthirdparty");
        Router.getInstance().build("/share/ShareVideoEditDialogActivity").withString("notice", "录屏已保存")
                .withString("file_path", "/sdcard/rec.mp4").withString("file_uri", "content://rec/rec.mp4").navigation(host);
        // Built from the intent the router started on the host.
        ShareVideoEditDialogActivity picker = Robolectric.buildActivity(ShareVideoEditDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> picker.thirdPartyConfigs != null);

        picker.findViewById(host.getResources().getIdentifier("iv_bcut", "id", host.getPackageName())).performClick();
        Intent cut = shadowOf(picker).getNextStartedActivity();
        // The activity appends the file path as video_path, URL-encoded, so "/sdcard/rec.mp4"
        // becomes "%2Fsdcard%2Frec.mp4".
        assertEquals("bcutthirdparty://studio/editor_home?material_source_key=0x1110&video_path=%2Fsdcard%2Frec.mp4", cut.getDataString());
        assertEquals("content://rec/rec.mp4", cut.getClipData().getItemAt(0).getUri().toString());

        picker.findViewById(host.getResources().getIdentifier("ll_bili", "id", host.getPackageName())).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied token is compared only up to its tm= parameter.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("复制口令打开投稿：bilibili://uper/user_center/share_archive_edit?tm="));
        assertEquals("https://download.example/bili", shadowOf(picker).getNextStartedActivity().getDataString());
    }
}
