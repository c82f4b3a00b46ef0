/*
 * Tests the floating live entry: fetchConfig asks SdkManager for the floating config and waits
 * until LiveUtils.liveConfig is set, and setUp clears it so each test fetches anew. With live
 * enabled, the first startLive shows a guide dialog whose button opens the download page when no
 * app resolves the live link. Once the guide has been shown and an installed app resolves the
 * link, startLive opens the link directly with ext and area_id appended. The guide and the video
 * edit dialog hide the floating ball while they are shown, and a disabled config makes startLive
 * fail with a message.
 */
package com.calvalio.extras;

import static android.os.Looper.getMainLooper;
import static com.dorrelix.ShareTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.base.router.launcher.Router;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.R;
import com.calvalio.floatball.openlive.LiveUtils;
import com.calvalio.pub.Callback;
import com.calvalio.pub.SdkManager;
import com.torsato.TorsaTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ExtrasEndpoints;
import standin.StandInServer;

/** Floating config and live: the guide the first N times, then the client app or its download page; switched off. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private StandInServer server;
    private Activity game;
    private final Answers results = new Answers();
    private final Callback callback = results;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.setHostActivity(game);
        // CommonUtils and SdkManager both get the same host, since dialogs and started activities
        // are looked up on game.
        SdkManager.getInstance().hostActivity = game;
        UpDataModel.setApp_id("180");
        // liveConfig is static, so it is reset here; otherwise fetchConfig's wait could pass at
        // once on a config left by an earlier test.
        LiveUtils.liveConfig = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fetchConfig() throws InterruptedException {
        SdkManager.getInstance().fetchFloatingConfig();
        await(() -> LiveUtils.liveConfig != null);
    }

    @Test
    public void guideFirstThenTheClientApp() throws Exception {
        ExtrasEndpoints.current().setLive("180", "33", 1, "https://live.example/app", true);
        fetchConfig();
        assertTrue(SdkManager.getInstance().isLiveEnabled());

        SdkManager.getInstance().startLive(callback);
        // Idling the main looper runs the fragment transaction, so the dialog can be found by its
        // tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) game.getFragmentManager().findFragmentByTag("FloatingOpenLiveFragment");
        // the client app is not installed: "go" opens its download page
        guide.getView().findViewById(R.id.tv_btn).performClick();
        assertEquals("https://live.example/app", shadowOf(game).getNextStartedActivity().getDataString());

        // The client app is faked by installing its package and registering a resolver for the
        // live-link intent.
        Intent live = new Intent(Intent.ACTION_VIEW, Uri.parse(LiveUtils.scahme));
        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new ActivityInfo();
        client.activityInfo.packageName = "tv.danmaku.bili";
        client.activityInfo.name = "tv.danmaku.bili.LiveActivity";
        PackageInfo app = new PackageInfo();
        app.packageName = "tv.danmaku.bili";
        shadowOf(game.getPackageManager()).installPackage(app);
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(live, client);
        // the guide was shown its one time: the client's live screen opens
        SdkManager.getInstance().startLive(callback);
        // The link is the configured scheme plus ext=xx and the area id 33 given to setLive.
        assertEquals(LiveUtils.scahme + "&ext=xx&area_id=33", shadowOf(game).getNextStartedActivity().getDataString());
        // Both startLive calls succeed with an empty result, giving two "ok " entries.
        assertEquals(List.of("ok ", "ok "), results);
    }

    /**
     * The manager's flag and the view's visibility must agree; a hidden ball is GONE, not
     * INVISIBLE.
     */
    private static void assertBall(boolean shown, View ball) {
        assertEquals(shown, FloatingManager.isBallShow());
        assertEquals(shown ? View.VISIBLE : View.GONE, ball.getVisibility());
    }

    @Test
    public void theGuideAndTheVideoEditDialogHideAndShowTheBall() throws Exception {
        // onResume adds the ball view to the game activity; the onStop at the end removes it, so
        // findViewById then returns null.
        TorsaTo.getInstance().onResume(game);
        View ball = game.findViewById(com.calvalio.pub.R.id.iv_gsc_float_ball);
        assertBall(true, ball);
        ExtrasEndpoints.current().setLive("180", "33", 1, "https://live.example/app", true);
        fetchConfig();
        SdkManager.getInstance().startLive(callback);
        shadowOf(getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) game.getFragmentManager().findFragmentByTag("FloatingOpenLiveFragment");
        assertBall(false, ball);
        guide.getView().findViewById(R.id.img_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertBall(true, ball);

        // The flag is set false first, so the true seen after dismiss comes from the picker's
        // dismissal and not from earlier state.
        FloatingManager.setBallShow(false);
        // The video edit dialog is built through its Router path and shown under the tag picker.
        DialogFragment picker = (DialogFragment) Router.getInstance().build("/share/ShareVideoEditDialogFragment").navigation();
        picker.show(game.getFragmentManager(), "picker");
        shadowOf(getMainLooper()).idle();
        assertBall(false, ball);
        picker.dismiss();
        shadowOf(getMainLooper()).idle();
        assertBall(true, ball);
        TorsaTo.getInstance().onStop(game);
        assertNull(game.findViewById(com.calvalio.pub.R.id.iv_gsc_float_ball));
        assertFalse(FloatingManager.isBallShow());
    }

    @Test
    public void liveSwitchedOff() throws Exception {
        // The same config but with the last flag false: isLiveEnabled is false, and startLive
        // fails at once with no wait.
        ExtrasEndpoints.current().setLive("180", "33", 1, "https://live.example/app", false);
        fetchConfig();
        assertFalse(SdkManager.getInstance().isLiveEnabled());
        SdkManager.getInstance().startLive(callback);
        assertEquals(List.of("failed 直播功能尚未开启"), results);
    }
}
