/*
 * Drives the share flow end to end under Robolectric. Each test calls SocializeAPI share with a
 * panel of platform names and a share param, then walks the launched activities by hand:
 * ShareWindow or ShareDelegateActivity, then ShareAssistActivity, then the target app's intent.
 * Activity results are not delivered automatically here, so the helpers read each started intent
 * from a shadow, build the next activity from it and feed results back with receiveResult, idling
 * the main looper between steps. The recorded listener lines and the tracked event list are the
 * shared state each test asserts on, and setUp resets SocializeAPI and the tracking hook before
 * each test.
 */
package com.base.socializelib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.ui.ShareAssistActivity;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.pub.SdkManager;
import com.calvalio.pub.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.dorrelix.ShareTesting;

import org.json.JSONObject;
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
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SocializeShareTest {
    /**
     * One line per listener callback, in the form kind, platform, code and, on failure, a message,
     * e.g. "failure QQ 202 <text>"; tests clear it between shares inside one test.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Receives each event given to the SocializeData hook as "eventId areaId params", so a QQ
     * success shows up as "click share_result {result=1, type=3}".
     */
    private final List<String> tracked = new ArrayList<>();
    private final ShareLisener listener = ShareTesting.recorder(results);
    /**
     * Host activity every share starts from; started intents are read from its shadow.
     */
    private Activity game;
    /**
     * Set only by tests that need HTTP; tearDown stops it when present.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // isInit is static and would otherwise still hold the previous test's value, so it is
        // cleared before init applies this test's config with the three app keys.
        SocializeAPI.isInit = false;
        SocializeAPI.init(game, new SocializeConfig.Builder(game).qq("qq-app").weixin("wx-app").sina("wb-key").build());
        // Routes tracking events into tracked; pageId is dropped from the recorded line.
        SocializeData.setISocialize((eventId, areaId, pageId, params) -> tracked.add(eventId + " " + areaId + " " + params));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Names are the strings the panel and the listener use, e.g. "QZONE" for
     * SharePlatform.QQ_ZONE, which later shows up in results as "cancel QZONE 201".
     */
    private SharePanel panel(String... platforms) {
        return new SharePanel().setPlatform(new ArrayList<>(Arrays.asList(platforms)));
    }

    /**
     * Looks the string up by resource name through ResourceUtil, so expected failure messages
     * match the text the library reads from the same resource.
     */
    private String string(String name) {
        return game.getString(ResourceUtil.getStringId(game, name));
    }

    /**
     * Registers the QQ package in the shadow package manager so the QQ and QZONE shares get past
     * the install check.
     */
    private void installQQ() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mobileqq";
        info.versionName = "8.9.0";
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    private void installWeibo() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sina.weibo";
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /** The share the game started, through the delegate up to the platform's assist activity. */
    private ShareRun run() {
        // Idles first so work posted by share, such as starting the delegate, has run before the
        // started intent is read.
        shadowOf(getMainLooper()).idle();
        ShareRun run = new ShareRun();
        Intent start = shadowOf(game).getNextStartedActivity();
        // A share with a named platform goes through ShareDelegateActivity first; a missing start
        // would throw here on the null intent.
        assertEquals(ShareDelegateActivity.class.getName(), start.getComponent().getClassName());
        run.delegate = Robolectric.buildActivity(ShareDelegateActivity.class, start).setup().get();
        // The delegate starts the assist for result; the intent is kept because finish must hand
        // the result back against the same request.
        run.assistIntent = shadowOf(run.delegate).getNextStartedActivityForResult().intent;
        run.assist = Robolectric.buildActivity(ShareAssistActivity.class, run.assistIntent).setup().get();
        // Idles again so whatever the assist posts during setup, such as starting the target app
        // or finishing on bad input, is done before the test inspects it.
        shadowOf(getMainLooper()).idle();
        return run;
    }

    /** The packages of the activities started since the last call. */
    private List<String> startedApps() {
        List<String> apps = new ArrayList<>();
        // Each call removes one entry from the for-result queue, so the loop drains it and a later
        // call sees only starts made after this one.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            // Explicit intents report their component's package; implicit ones fall back to the
            // intent's package, which may be null.
            apps.add(next.intent.getComponent() != null ? next.intent.getComponent().getPackageName() : next.intent.getPackage());
        }
        return apps;
    }

    /**
     * Keeps the pieces of one share together so a test can reach the assist activity and later
     * route its result back.
     */
    private static class ShareRun {
        ShareDelegateActivity delegate;
        ShareAssistActivity assist;
        Intent assistIntent;

        /** Hands the assist activity's result back to the delegate, as the system does when it finishes. */
        void finish() {
            // The assist must already have finished itself before its result is read; an assist
            // that is still open means the share is still waiting.
            assertTrue(assist.isFinishing());
            ShadowActivity shadow = shadowOf(assist);
            // Passing the assist's result code and data to the delegate triggers the delegate's
            // result handling, which ends in the listener call.
            shadowOf(delegate).receiveResult(assistIntent, shadow.getResultCode(), shadow.getResultIntent());
            shadowOf(getMainLooper()).idle();
        }
    }

    private ShareParamText text(String title, String content, String url) {
        // Title, content and url may be null or empty, which is how the validation tests build
        // their invalid input.
        ShareParamText param = new ShareParamText("game", 0, 0);
        param.setTitle(title);
        param.setContent(content);
        param.setTargetUrl(url);
        return param;
    }

    @Test
    public void panelShowsItsPlatformsTapSharesAndCancelReportsCancel() {
        // No single platform is named, so the share opens ShareWindow as a picker instead of the
        // delegate.
        SocializeAPI.getInstance().share(game, panel("WEIXIN", "QQ", "DYNAMIC"), text("t", "c", "https://x.example"), listener);
        Intent intent = shadowOf(game).getNextStartedActivity();
        ShareWindow window = Robolectric.buildActivity(ShareWindow.class, intent).setup().get();
        LinearLayout row = window.findViewById(ResourceUtil.getId(window, "socialize_share_hsv"));
        // Three names are given but the row holds two children; DYNAMIC appears as the separate
        // socialize_dynamic_id view instead.
        assertEquals(2, row.getChildCount());
        assertEquals(View.VISIBLE, window.findViewById(ResourceUtil.getId(window, "socialize_dynamic_id")).getVisibility());

        // Child 1 is QQ, the second name; the tap finishes the window and, after idling, starts
        // the share with share_type "QQ".
        row.getChildAt(1).performClick();
        assertTrue(window.isFinishing());
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals("QQ", share.getStringExtra("share_type"));

        // Each dismissal case builds a new window from the same intent, because the earlier one
        // has finished.
        ShareWindow again = Robolectric.buildActivity(ShareWindow.class, intent).setup().get();
        again.findViewById(ResourceUtil.getId(again, "socialize_share_cancle")).performClick();
        // A cancel from the picker carries no platform name, so the line has an empty field
        // between "cancel" and 201.
        assertEquals(Arrays.asList("cancel  201"), results);

        results.clear();
        ShareWindow outside = Robolectric.buildActivity(ShareWindow.class, intent).setup().get();
        // Tapping the background and destroying a window with no tap each report a cancel, giving
        // two lines after the clear.
        outside.findViewById(ResourceUtil.getId(outside, "socialize_bg")).performClick();
        Robolectric.buildActivity(ShareWindow.class, intent).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("cancel  201", "cancel  201"), results);
    }

    @Test
    public void namedPlatformNotInstalledFails() {
        // None of the apps is installed in this test, so each share runs to the assist and ends
        // with the not-installed text and code 202.
        for (SharePlatform platform : new SharePlatform[]{SharePlatform.QQ, SharePlatform.WEIXIN, SharePlatform.SINA}) {
            results.clear();
            SocializeAPI.getInstance().share(game, panel(platform.getPlatform()), platform, text("t", "c", "https://x.example"), listener);
            ShareRun run = run();
            run.finish();
            // The platform name is the assertion message, so a failure shows which platform broke.
            assertEquals(platform.getPlatform(), 1, results.size());
            assertEquals("failure " + platform.getPlatform() + " 202 " + string("share_sdk_not_install"), results.get(0));
        }
    }

    @Test
    public void qqShareSucceedsOrCancelsWithTheAppsAnswer() throws Exception {
        installQQ();
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, text("t", "c", "https://x.example"), listener);
        ShareRun run = run();
        // The assist opens QQ for result and carries the share's target url as the targetUrl
        // extra.
        ShadowActivity.IntentForResult qq = shadowOf(run.assist).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals("https://x.example", qq.intent.getStringExtra("targetUrl"));
        // QQ's answer is a JSON "response" extra with ret 0, which the assist reports as success
        // 200.
        shadowOf(run.assist).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
        run.finish();
        assertEquals(Arrays.asList("success QQ 200"), results);
        // A QQ success also emits a share_result click event with result 1 and type 3.
        assertTrue(tracked.toString(), tracked.contains("click share_result {result=1, type=3}"));

        results.clear();
        SocializeAPI.getInstance().share(game, panel("QZONE"), SharePlatform.QQ_ZONE, text("t", "c", "https://x.example"), listener);
        run = run();
        qq = shadowOf(run.assist).getNextStartedActivityForResult();
        assertEquals(10104, qq.requestCode);
        // A cancelled result with no data ends as cancel 201 under QZONE.
        shadowOf(run.assist).receiveResult(qq.intent, Activity.RESULT_CANCELED, null);
        run.finish();
        assertEquals(Arrays.asList("cancel QZONE 201"), results);
    }

    @Test
    public void weiboShareSucceedsWithTheAppsAnswer() throws Exception {
        installWeibo();
        SocializeAPI.getInstance().share(game, panel("SINA"), SharePlatform.SINA, text("t", "c", "https://x.example"), listener);
        ShareRun run = run();
        ShadowActivity.IntentForResult weibo = shadowOf(run.assist).getNextStartedActivityForResult();
        assertEquals("c https://x.example", weibo.intent.getStringExtra("text"));
        // errcode 0 in the result extras is read as success.
        shadowOf(run.assist).receiveResult(weibo.intent, Activity.RESULT_OK, new Intent().putExtra("errcode", 0));
        run.finish();
        assertEquals(Arrays.asList("success SINA 200"), results);

        results.clear();
        ShareParamWebPage page = new ShareParamWebPage("game", 0, 0, "https://x.example", "c");
        SocializeAPI.getInstance().share(game, panel("SINA"), SharePlatform.SINA, page, listener);
        ShareRun pageRun = run();
        // The web page share starts the app asynchronously, so the test polls for the start
        // instead of relying on the looper idle inside run.
        ShareTesting.await(() -> shadowOf(pageRun.assist).peekNextStartedActivityForResult() != null);
        // While it waits for the app's answer the assist stays open.
        assertFalse(pageRun.assist.isFinishing());
        weibo = shadowOf(pageRun.assist).getNextStartedActivityForResult();
        assertEquals("c https://x.example", weibo.intent.getStringExtra("text"));
        shadowOf(pageRun.assist).receiveResult(weibo.intent, Activity.RESULT_OK, new Intent().putExtra("errcode", 0));
        pageRun.finish();
        assertEquals(Arrays.asList("success SINA 200"), results);
    }

    @Test
    public void emptyContentFailsWithInvalidParam() throws Exception {
        installQQ();
        // Null title and url with empty content count as an invalid param and end as failure 202
        // with share_sdk_invalidParam.
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, text(null, "", null), listener);
        run().finish();
        assertEquals(Arrays.asList("failure QQ 202 " + string("share_sdk_invalidParam")), results);

        installWeibo();
        ShareParamImage missing = new ShareParamImage("game", 0, 0);
        // An image file that does not exist is rejected as an invalid param, not as an image
        // failure.
        missing.setImage(new ShareImage(new File(game.getFilesDir(), "missing.png")));
        // The cast lets the test wait until the completed task count equals the task count,
        // meaning all work queued on the config's executor has run.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) SocializeAPI.msocializeconfig.getTaskExecutor();
        for (BaseShareParam param : new BaseShareParam[]{text(null, "", null), missing}) {
            results.clear();
            SocializeAPI.getInstance().share(game, panel("SINA"), SharePlatform.SINA, param, listener);
            ShareRun run = run();
            ShareTesting.await(() -> workers.getCompletedTaskCount() == workers.getTaskCount());
            // Invalid input must be rejected before the SINA app is launched.
            assertFalse(startedApps().contains("com.sina.weibo"));
            run.finish();
            assertEquals(Arrays.asList("failure SINA 202 " + string("share_sdk_invalidParam")), results);
        }
    }

    @Test
    public void netImageIsDownloadedIntoTheCacheOrTheShareFails() throws Exception {
        installQQ();
        server = StandInServer.start();
        // Encodes an 8 by 8 bitmap as PNG so the server answers with real image bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only /image.png is registered; the later /missing.png request is not, and the share
        // reports it as an image failure.
        server.on("/image.png", req -> new StandInServer.Reply(200, "image/png", png.toByteArray()));

        ShareParamImage param = new ShareParamImage("game", 0, 0);
        param.setImage(new ShareImage(server.url() + "/image.png"));
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, param, listener);
        // The download happens before the delegate starts, so the test waits for that start
        // instead of idling.
        ShareTesting.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        ShareRun run = run();
        Intent qq = shadowOf(run.assist).getNextStartedActivityForResult().intent;
        // QQ gets the image as a local file path in imageLocalUrl; the file must exist and sit
        // directly in the configured image cache directory.
        File local = new File(qq.getStringExtra("imageLocalUrl"));
        assertTrue(local.isFile());
        assertEquals(new File(SocializeAPI.msocializeconfig.getImageCachePath(game)).getAbsolutePath(), local.getParent());

        param.setImage(new ShareImage(server.url() + "/missing.png"));
        SocializeAPI.getInstance().share(game, panel("QQ"), SharePlatform.QQ, param, listener);
        // The failed download is reported without any activity walk, so the test waits for the
        // results list to fill.
        ShareTesting.await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("failure QQ 202 " + string("share_sdk_image_failed")), results);
    }

    /** WeChat's signing certificate, which the WeChat SDK checks before it counts WeChat as installed. */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void weChatAnswerReachesTheWaitingShare() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(game.getPackageManager()).installPackage(info);
        SocializeAPI.getInstance().share(game, panel("WEIXIN"), SharePlatform.WEIXIN, text("t", "c", "https://x.example"), listener);
        ShareRun run = run();
        // After a WEIXIN share starts, the assist stays open: the answer comes through
        // WXEntryActivity, not as an activity result.
        assertFalse(run.assist.isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // A response with errCode 0 given to the entry activity reaches the waiting share; idling
        // lets the assist finish before finish checks isFinishing.
        entry.onResp(resp);
        shadowOf(getMainLooper()).idle();
        run.finish();
        assertEquals(Arrays.asList("success WEIXIN 200"), results);

        results.clear();
        // Discards earlier for-result starts so the check below sees only this share's.
        startedApps();
        // The fourth argument is the url, left empty here; that share is rejected before the app
        // is launched.
        SocializeAPI.getInstance().share(game, panel("WEIXIN"), SharePlatform.WEIXIN, new ShareParamWebPage("game", 0, 0, "", "c", "t"), listener);
        run = run();
        assertFalse(startedApps().contains("com.tencent.mm"));
        run.finish();
        assertEquals(Arrays.asList("failure WEIXIN 202 " + string("share_sdk_invalidParam")), results);
    }

    @Test
    public void shareEventsReachTheSdksTracker() throws Exception {
        server = StandInServer.start();
        // Clearing the static fields makes getInstance build a fresh tracker for this test.
        BaseSDKConnectManager.baseSDKConnectImp = null;
        BaseSDKConnectManager.trackObject = null;
        BaseSDKConnectManager track = BaseSDKConnectManager.getInstance();
        track.initTrack(game.getApplication(), "pro1", "buvid1", "180", "udid1", "378", "1", "1", "1", "5.4.2");
        // The track config is a JSON string nested under baseCmptConfigNew, with trackData itself
        // a JSON string inside it.
        track.setTrackConfig(new JSONObject().put("baseCmptConfigNew", new JSONObject().put("isEncrypt", "0")
                .put("trackData", "{\"logState\":\"1\",\"androidPercent\":101,\"strategy\":[]}")).toString());
        shadowOf(getMainLooper()).idle();
        // After initSocialize, trackMediaData events reach the tracker set up above, as the
        // getLatestBeanInfo check shows.
        SdkManager.getInstance().initSocialize(true, game, "1", "180", "1", "key");

        // Platform "QQ" with result "1" comes out as type 3 and result 1, the same pair seen in
        // the QQ success event.
        SocializeData.trackMediaData("QQ", "1");
        JSONObject click = new JSONObject(track.getLatestBeanInfo(game, "1"));
        JSONObject fields = click.getJSONObject("fields");
        // Joining the six fields into one string lets a single assertion show all of them on
        // failure.
        assertEquals("click share share_result share 3 1", click.getString("type") + " " + click.getString("page_id") + " "
                + click.getString("src_id") + " " + click.getString("element_id") + " " + fields.getString("type") + " "
                + fields.getString("result"));
    }
}
