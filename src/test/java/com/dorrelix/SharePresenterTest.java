/*
 * Checks that SharePresenter fetches the share config and the line config from the local
 * StandInServer, that ShareCDNConfig holds each result, and that SPUtils caches the raw answers.
 * Every test starts from a new host activity and an empty config holder. Each fetch is awaited by
 * polling the holder while the main looper is idled, because the answers arrive later.
 */
package com.dorrelix;

import static com.dorrelix.ShareTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.deviceutils.utils.SPUtils;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;
import com.dorrelix.net.SharePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SharePresenterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the application the SDK holds, builds a new host activity and drops the
        // ShareCDNConfig singleton, so no config from an earlier test can be seen.
        ShareTesting.freshHost();
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // The app id is static, so it is reset here; otherwise the next test would send it.
        UpDataModel.setApp_id(null);
    }

    @Test
    public void shareConfigIsFetchedHeldAndCached() throws Exception {
        UpDataModel.setApp_id("1001");
        SharePresenter.getShareConfig();
        await(() -> ShareCDNConfig.getInstance().mShareResModel != null);

        ShareResModel config = ShareCDNConfig.getInstance().getShareConfig();
        assertEquals("bili,wechat,qq,qqzone,weibo,friendcircle", config.getChannel_seq());
        assertEquals("wechat_1001", config.getWechat_content().getChannel_app_id());
        // The raw answer is stored under "share_config_s", the same key the next test preloads.
        assertTrue(((String) SPUtils.get(CommonUtils.getApplication(), "share_config_s", "")).contains("wechat_1001"));
    }

    @Test
    public void cachedShareConfigIsReplayedWhenTheFetchFails() throws Exception {
        // The cached JSON is written before the fetch, so once the fetch fails it is the only
        // place the holder can get its model from.
        SPUtils.put(CommonUtils.getApplication(), "share_config_s", "{\"code\":0,\"channel_seq\":\"qq,weibo\"}");
        // Points the setting at port 1 on loopback, where the request is expected to fail.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:1");
        SharePresenter.getShareConfig();
        await(() -> ShareCDNConfig.getInstance().mShareResModel != null);

        assertEquals("qq,weibo", ShareCDNConfig.getInstance().getShareConfig().getChannel_seq());
    }

    @Test
    public void lineConfigPutsTheServersLinesFirst() throws Exception {
        ShareCDNConfig lines = ShareCDNConfig.getInstance();
        String host = server.url().substring("http://".length());
        SharePresenter.getCDNConfig(true);
        await(() -> lines.https_list_default.getFirst().equals("https://" + host));
        assertEquals("1", lines.configHttps);
        assertEquals("[https://" + host + ", https://config1.example, https://config2.example, https://config3.example]",
                lines.currentCommonNetList().toString());

        SharePresenter.getCDNConfig(false);
        await(() -> "0".equals(lines.configHttps));
        assertEquals("http://" + host, lines.currentCommonNetList().getFirst());
        assertTrue(((String) SPUtils.get(CommonUtils.getApplication(), "share_cdn_config_s", "")).contains(host));
    }
}
