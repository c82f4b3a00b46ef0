/*
 * Tests the feed share to the app with package tv.danmaku.bili, both through SocializeAPI with
 * SharePlatform.DYNAMIC and through BiliDynamicShare's media and sketch calls. Each share starts
 * ShareTransFormActivity, which the test builds from the started intent; during setup it asks the
 * app for the share with the FOLLOWING_SHARE action for result. Tests read the extras of that
 * request and answer it through receiveResult. Both listener kinds write into one list, so each
 * test compares recorded lines.
 */
package com.bilibili.bplus.followingshare;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.bilibili.bplus.followingshare.api.entity.Business;
import com.bilibili.bplus.followingshare.api.entity.ExtraExtension;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.Sketch;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;
import com.dorrelix.ShareTesting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiliDynamicShareTest {
    /**
     * Filled by listener in the form kind, platform, code, and by dynamicListener with bare lines
     * such as "success", "cancel" or "failure 3 <text>".
     */
    private final List<String> results = new ArrayList<>();
    private final ShareLisener listener = ShareTesting.recorder(results);
    /**
     * Records BiliDynamicShare callbacks, which carry no platform name.
     */
    private final DynamicShareListener dynamicListener = new DynamicShareListener() {
        @Override
        public void onShareSuccess() {
            results.add("success");
        }

        @Override
        public void onShareFailed(int code, String msg) {
            results.add("failure " + code + " " + msg);
        }

        @Override
        public void onShareCancel() {
            results.add("cancel");
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SocializeAPI.isInit = false;
        // No platform keys are configured; the DYNAMIC share and the direct BiliDynamicShare calls
        // run without them.
        SocializeAPI.init(game, new SocializeConfig.Builder(game).build());
    }

    /**
     * Installs the app with metaData key tv.danmaku.bili_dynamic_share_version set to 1; without
     * the package, shareMedia fails with code 100 and the version-not-supported text.
     */
    private void installBili() {
        PackageInfo info = new PackageInfo();
        info.packageName = "tv.danmaku.bili";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /** The feed share page the app was asked for, through ShareTransFormActivity. */
    private ShareActivityRun open() {
        // Idles so the start posted by the share has run before the intent is read.
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(game).getNextStartedActivity();
        ShareActivityRun run = new ShareActivityRun();
        run.page = Robolectric.buildActivity(ShareTransFormActivity.class, start).setup().get();
        // The request is kept so answer can reply against the same intent.
        run.request = shadowOf(run.page).getNextStartedActivityForResult();
        assertEquals("tv.danmaku.bili.intent.action.FOLLOWING_SHARE", run.request.intent.getAction());
        assertEquals("tv.danmaku.bili", run.request.intent.getPackage());
        return run;
    }

    private static class ShareActivityRun {
        ShareTransFormActivity page;
        ShadowActivity.IntentForResult request;

        /**
         * Replies to the app's request, then idles so the listener callback runs before the test
         * asserts.
         */
        void answer(int resultCode, Intent data) {
            shadowOf(page).receiveResult(request.intent, resultCode, data);
            shadowOf(getMainLooper()).idle();
        }
    }

    private void shareImage() throws Exception {
        // The file holds three arbitrary bytes; the checks look only at how the file is handed
        // over, not at its contents.
        File image = new File(game.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The first int, 7, arrives at the app as the long extra share_biz_id.
        ShareParamImage param = new ShareParamImage("game", 7, 2);
        param.setContent("hello ");
        param.setTargetUrl("https://x.example");
        param.setImage(new ShareImage(image));
        SharePanel panel = new SharePanel().setPlatform(new ArrayList<>(Arrays.asList("DYNAMIC")));
        SocializeAPI.getInstance().share(game, panel, SharePlatform.DYNAMIC, param, listener);
    }

    @Test
    public void feedShareHandsTheImageToTheAppAndReportsItsAnswer() throws Exception {
        shareImage();
        // The first share runs before the app is installed, so the not-installed failure is
        // recorded without any activity walk.
        assertEquals("failure DYNAMIC 202 " + game.getString(com.calvalio.pub.R.string.share_sdk_not_install), results.get(0));
        results.clear();

        installBili();
        shareImage();
        ShareActivityRun run = open();
        Intent request = run.request.intent;
        assertEquals("hello https://x.example", request.getStringExtra("share_description"));
        assertEquals(7L, request.getLongExtra("share_biz_id", 0));
        // The image goes out as a content URI in the clip data, whose authority is the game's
        // package name plus ".share-to-follow-file-provider".
        assertEquals("content", request.getClipData().getItemAt(0).getUri().getScheme());
        assertEquals(game.getPackageName() + ".share-to-follow-file-provider", request.getClipData().getItemAt(0).getUri().getAuthority());
        run.answer(BiliDynamicShare.SHARE_SUCCESS, null);
        assertEquals(Arrays.asList("success DYNAMIC 200"), results);

        results.clear();
        shareImage();
        // The share_message extra of a failed answer becomes the failure text under code 202.
        open().answer(BiliDynamicShare.SHARE_FAILED, new Intent().putExtra("share_message", "busy"));
        assertEquals(Arrays.asList("failure DYNAMIC 202 busy"), results);
    }

    @Test
    public void mediaShareWithoutTheAppReportsFailure() {
        // The app is not installed, yet ShareTransFormActivity is still started; building it and
        // idling produces failure 100.
        BiliDynamicShare.shareMedia(game, new MediaRequest.Builder().setInputContent("hi").build(), dynamicListener);
        Intent start = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(ShareTransFormActivity.class, start).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("failure 100 " + game.getString(com.calvalio.pub.R.string.bili_dynamic_following_version_not_support)), results);
    }

    @Test
    public void sketchShareCarriesTheSketchAndExtensionJson() throws Exception {
        installBili();
        Sketch sketch = new Sketch();
        sketch.title = "T";
        sketch.targetUrl = "https://x.example/game";
        // The sketch's appendExtra adds "k" to the share_sketch JSON, while the extension's
        // appendExtra below adds "x" to share_extension.
        sketch.appendExtra(json -> json.put("k", "v"));
        ExtraExtension extension = new ExtraExtension() {
            @Override
            public Business createBusiness() {
                Business business = new Business();
                business.title = "play";
                return business;
            }

            @Override
            public void appendExtra(JSONObject json) throws org.json.JSONException {
                json.put("x", 1);
            }
        };
        SketchRequest request = new SketchRequest.Builder().setContentType(SketchRequest.NORMAL_TYEP)
                .setSketch(sketch).setExtension(extension).build();
        BiliDynamicShare.shareSketch(game, request, dynamicListener);
        ShareActivityRun run = open();
        JSONObject sent = new JSONObject(run.request.intent.getStringExtra("share_sketch"));
        assertEquals("T", sent.getString("title"));
        assertEquals("v", sent.getString("k"));
        JSONObject ext = new JSONObject(run.request.intent.getStringExtra("share_extension"));
        // The Business from createBusiness ends up at bottom.businesses[0] in the extension JSON.
        assertEquals("play", ext.getJSONObject("bottom").getJSONArray("businesses").getJSONObject(0).getString("title"));
        assertEquals(1, ext.getInt("x"));
        // RESULT_CANCELED with no data reaches onShareCancel.
        run.answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("cancel"), results);

        results.clear();
        // Clears earlier starts so the null check below covers only the type 5 request.
        shadowOf(game).clearNextStartedActivities();
        // Content type 5 is rejected before any activity starts, with failure code 3 and the
        // no-support-type text.
        BiliDynamicShare.shareSketch(game, new SketchRequest.Builder().setContentType(5).build(), dynamicListener);
        shadowOf(getMainLooper()).idle();
        assertEquals("failure 3 " + game.getString(com.calvalio.pub.R.string.bili_dynamic_no_support_type), results.get(0));
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
