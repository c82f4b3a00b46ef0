package com.base.socializelib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.ui.ShareAssistActivity;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SocializeShareTest {
    private final List<String> results = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    private final ShareLisener listener = new ShareLisener() {
        @Override
        public void onSuccess(String media, int code) {
            results.add("success " + media + " " + code);
        }

        @Override
        public void onFailure(String media, int code, String msg) {
            results.add("failure " + media + " " + code + " " + msg);
        }

        @Override
        public void onCancel(String media, int code) {
            results.add("cancel " + media + " " + code);
        }
    };
    private Activity game;
    private StandInServer server;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SocializeAPI.isInit = false;
        SocializeAPI.init(game, new SocializeConfig.Builder(game).qq("qq-app").weixin("wx-app").sina("wb-key").build());
        SocializeData.setISocialize((eventId, areaId, pageId, params) -> tracked.add(eventId + " " + areaId + " " + params));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private SharePanel panel(String... platforms) {
        return new SharePanel().setPlatform(new ArrayList<>(Arrays.asList(platforms)));
    }

    private String string(String name) {
        return game.getString(ResourceUtil.getStringId(game, name));
    }

    private void installQQ() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mobileqq";
        info.versionName = "8.9.0";
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /** The share the game started, through the delegate up to the platform's assist activity. */
    private ShareRun run() {
        shadowOf(getMainLooper()).idle();
        ShareRun run = new ShareRun();
        Intent start = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareDelegateActivity.class.getName(), start.getComponent().getClassName());
        run.delegate = Robolectric.buildActivity(ShareDelegateActivity.class, start).setup().get();
        run.assistIntent = shadowOf(run.delegate).getNextStartedActivityForResult().intent;
        run.assist = Robolectric.buildActivity(ShareAssistActivity.class, run.assistIntent).setup().get();
        shadowOf(getMainLooper()).idle();
        return run;
    }

    private static class ShareRun {
        ShareDelegateActivity delegate;
        ShareAssistActivity assist;
        Intent assistIntent;

        /** Hands the assist activity's result back to the delegate, as the system does when it finishes. */
        void finish() {
            assertTrue(assist.isFinishing());
            ShadowActivity shadow = shadowOf(assist);
            shadowOf(delegate).receiveResult(assistIntent, shadow.getResultCode(), shadow.getResultIntent());
            shadowOf(getMainLooper()).idle();
        }
    }

    private ShareParamText text(String title, String content, String url) {
        ShareParamText param = new ShareParamText("game", 0, 0);
        param.setTitle(title);
        param.setContent(content);
        param.setTargetUrl(url);
        return param;
    }

    @Test
    public void panelShowsItsPlatformsTapSharesAndCancelReportsCancel() {
        SocializeAPI.getInstance().share(game, panel("WEIXIN", "QQ", "DYNAMIC"), text("t", "c", "https://x.example"), listener);
        Intent intent = shadowOf(game).getNextStartedActivity();
        ShareWindow window = Robolectric.buildActivity(ShareWindow.class, intent).setup().get();
        LinearLayout row = window.findViewById(ResourceUtil.getId(window, "socialize_share_hsv"));
        assertEquals(2, row.getChildCount());
        assertEquals(View.VISIBLE, window.findViewById(ResourceUtil.getId(window, "socialize_dynamic_id")).getVisibility());

        row.getChildAt(1).performClick();
        assertTrue(window.isFinishing());
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals("QQ", share.getStringExtra("share_type"));

        ShareWindow again = Robolectric.buildActivity(ShareWindow.class, intent).setup().get();
        again.findViewById(ResourceUtil.getId(again, "socialize_share_cancle")).performClick();
        assertEquals(Arrays.asList("cancel  201"), results);
    }

    @Test
    public void namedPlatformNotInstalledFails() {
        for (SharePlatform platform : new SharePlatform[]{SharePlatform.QQ, SharePlatform.WEIXIN, SharePlatform.SINA}) {
            results.clear();
            SocializeAPI.getInstance().share(game, panel(platform.getPlatform()), platform, text("t", "c", "https://x.example"), listener);
            ShareRun run = run();
            run.finish();
            assertEquals(platform.getPlatform(), 1, results.size());
            assertTrue(results.get(0), results.get(0).startsWith("failure " + platform.getPlatform() + " 202"));
        }
    }

    @Test
    public void qqShareSucceedsOrCancelsWithTheAppsAnswer() throws Exception {
        installQQ();
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, text("t", "c", "https://x.example"), listener);
        ShareRun run = run();
        ShadowActivity.IntentForResult qq = shadowOf(run.assist).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals("https://x.example", qq.intent.getStringExtra("targetUrl"));
        shadowOf(run.assist).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
        run.finish();
        assertEquals(Arrays.asList("success QQ 200"), results);
        assertTrue(tracked.toString(), tracked.contains("click share_result {result=1, type=3}"));

        results.clear();
        SocializeAPI.getInstance().share(game, panel("QZONE"), SharePlatform.QQ_ZONE, text("t", "c", "https://x.example"), listener);
        run = run();
        qq = shadowOf(run.assist).getNextStartedActivityForResult();
        assertEquals(10104, qq.requestCode);
        shadowOf(run.assist).receiveResult(qq.intent, Activity.RESULT_CANCELED, null);
        run.finish();
        assertEquals(Arrays.asList("cancel QZONE 201"), results);
    }

    @Test
    public void emptyContentFailsWithInvalidParam() {
        installQQ();
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, text(null, "", null), listener);
        run().finish();
        assertEquals(Arrays.asList("failure QQ 202 " + string("share_sdk_invalidParam")), results);
    }

    @Test
    public void netImageIsDownloadedIntoTheCacheOrTheShareFails() throws Exception {
        installQQ();
        server = StandInServer.start();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.on("/image.png", req -> new StandInServer.Reply(200, "image/png", png.toByteArray()));

        ShareParamImage param = new ShareParamImage("game", 0, 0);
        param.setImage(new ShareImage(server.url() + "/image.png"));
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, param, listener);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        ShareRun run = run();
        Intent qq = shadowOf(run.assist).getNextStartedActivityForResult().intent;
        File local = new File(qq.getStringExtra("imageLocalUrl"));
        assertTrue(local.isFile());
        assertEquals(new File(SocializeAPI.msocializeconfig.getImageCachePath(game)).getAbsolutePath(), local.getParent());

        param.setImage(new ShareImage(server.url() + "/missing.png"));
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, param, listener);
        waitFor(() -> !results.isEmpty());
        assertEquals(Arrays.asList("failure QQ 202 " + string("share_sdk_image_failed")), results);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() > 0 && SystemClock.uptimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(done);
    }
}
