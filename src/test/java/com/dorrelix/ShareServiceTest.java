/*
 * Drives IShareService, obtained from the router, through its two share paths. The panel path
 * starts ShareWindow, and the direct path starts ShareDelegateActivity for one platform. Outcomes
 * reach a recorder listener as strings in results, and started activities are read back from the
 * host's shadow. The config is fetched from StandInServer, set straight on ShareCDNConfig, or left
 * missing, and each case changes what the panel shows or which failure is reported.
 */
package com.dorrelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceUtil;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;
import com.dorrelix.service.IShareService;

import com.google.gson.Gson;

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
public class ShareServiceTest {
    /**
     * Filled by the recorder in call order; an empty list means no outcome has been reported yet.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareLisener listener = ShareTesting.recorder(results);
    private StandInServer server;
    private Activity game;
    private IShareService service;

    @Before
    public void setUp() throws Exception {
        game = ShareTesting.freshHost();
        server = StandInServer.start();
        // The router resolves "/share/share" to the service, which is looked up only after
        // freshHost has set this test's host.
        service = (IShareService) Router.getInstance().build("/share/share").navigation();
    }

    @After
    public void tearDown() {
        server.stop();
        UpDataModel.setApp_id(null);
    }

    private ShareParamText text() {
        ShareParamText param = new ShareParamText("game", 0, 0);
        param.setTitle("t");
        param.setContent("c");
        param.setTargetUrl("https://x.example");
        return param;
    }

    @Test
    public void panelShowsTheConfiguredChannelsAndAPlatformIsSharedDirectly() throws Exception {
        ShareTesting.fetchShareConfig("1001");
        service.share(game, text(), listener);
        // Robolectric does not start the window by itself, so it is built and set up from the
        // intent the service started on the host.
        ShareWindow panel = Robolectric.buildActivity(ShareWindow.class, shadowOf(game).getNextStartedActivity()).setup().get();
        LinearLayout row = panel.findViewById(ResourceUtil.getId(panel, "socialize_share_hsv"));
        // This config lists six channels and the row is expected to hold five entries; the dynamic
        // view is checked separately on the next line.
        assertEquals(5, row.getChildCount());
        assertEquals(View.VISIBLE, panel.findViewById(ResourceUtil.getId(panel, "socialize_dynamic_id")).getVisibility());
        assertEquals("分享到", ((TextView) panel.findViewById(ResourceUtil.getId(panel, "socialize_share_title"))).getText().toString());
        // Opening the panel copies the configured channel app id into the static
        // UpDataModel.wxappid.
        assertEquals("wechat_1001", UpDataModel.wxappid);

        service.share(game, SharePlatform.QQ, text(), listener);
        // The direct share starts through the main looper, so the looper is idled before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareDelegateActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("QQ", share.getStringExtra("share_type"));
        // Starting the delegate reports nothing, so no success, failure or cancel has been
        // recorded yet.
        assertEquals("[]", results.toString());
    }

    @Test
    public void aConfigWithoutWeiboStillOpensThePanel() throws Exception {
        // The config is set straight on the holder with no fetch; it has no weibo entry and only
        // two channels in its sequence.
        ShareCDNConfig.getInstance().setShareConfig(new Gson().fromJson("{\"code\":0,\"channel_seq\":\"bili,wechat\","
                + "\"bili_content\":{\"channel_name\":\"动态\"},\"qq_content\":{},\"wechat_content\":{\"channel_app_id\":\"wx1\"}}", ShareResModel.class));
        service.share(game, text(), listener);
        ShareWindow panel = Robolectric.buildActivity(ShareWindow.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Two channels in the sequence leave one entry in the row.
        assertEquals(1, ((LinearLayout) panel.findViewById(ResourceUtil.getId(panel, "socialize_share_hsv"))).getChildCount());
        assertEquals("wx1", UpDataModel.wxappid);
    }

    @Test
    public void missingOrClosedConfigIsReported() throws Exception {
        // No config is held yet, so this direct share fails. The recorder writes an empty media
        // name, which gives the two spaces in "failure  202".
        service.share(game, SharePlatform.QQ, text(), listener);
        ShareTesting.fetchShareConfig(null);
        // A fetch with no app id returns code 500068, and the panel share after it is expected to
        // fail with the second message below.
        assertEquals(500068, service.getShareConfig().getCode());
        service.share(game, text(), listener);
        assertEquals("[failure  202 分享参数错误, failure  202 分享功能已关闭]", results.toString());
    }
}
