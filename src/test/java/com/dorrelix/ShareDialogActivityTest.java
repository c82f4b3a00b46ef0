/*
 * Opens ShareDialogActivity through the Router with a notice and an image path, then checks its
 * channel sheet. Each test gets a fresh host from ShareTesting.freshHost and a started server, and
 * tearDown resets the app id. With a fetched share config, the sheet lists its channels, shares to
 * the tapped one and finishes five seconds later; with an empty channel list, it toasts the notice
 * and finishes at once.
 */
package com.dorrelix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceUtil;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;
import com.dorrelix.ui.ShareDialogActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = ShareTesting.freshHost();
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        UpDataModel.setApp_id(null);
    }

    private ShareDialogActivity open(String notice, String path) {
        Router.getInstance().build("/share/ShareDialogActivity").withString("notice", notice).withString("path", path).navigation(game);
        // The router starts the activity from game, and its recorded intent is used to build and
        // set up the real activity.
        return Robolectric.buildActivity(ShareDialogActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sheetShowsTheChannelsSharesTheTappedOneAndClosesAfterFiveSeconds() throws Exception {
        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Fetches the share config with 1001 before the sheet opens, so the rows are filled from
        // it.
        ShareTesting.fetchShareConfig("1001");
        ShareDialogActivity sheet = open("截图已保存", image.getPath());
        assertEquals("截图已保存", ((TextView) sheet.findViewById(ResourceUtil.getId(sheet, "tv_msg"))).getText().toString());
        assertEquals(5, sheet.trTop.getChildCount());
        assertEquals(0, sheet.trBottom.getChildCount());

        // Tapping the fifth top item adds one item to the bottom row, while the top row keeps
        // five.
        sheet.trTop.getChildAt(4).performClick();
        assertEquals(5, sheet.trTop.getChildCount());
        assertEquals(1, sheet.trBottom.getChildCount());

        // The third top item shares to QQ; the sheet stays open until the main looper advances
        // five seconds.
        sheet.trTop.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(sheet).getNextStartedActivity();
        assertEquals("QQ", share.getStringExtra("share_type"));
        assertFalse(sheet.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void emptyChannelListToastsTheNoticeAndCloses() {
        // An empty channel_seq is set directly on the cache, so no fetch takes place.
        ShareCDNConfig.getInstance().setShareConfig(new Gson().fromJson("{\"code\":0,\"channel_seq\":\"\"}", ShareResModel.class));
        ShareDialogActivity sheet = open("截图已保存", "/none.png");
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }
}
