package com.base.baseconnnect;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.DataEndpoints;
import standin.StandInServer;

/** Tracking through BaseSDKConnectManager: the CDN track config decides whether the tracker sends. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private BaseSDKConnectManager track;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Both static fields are cleared before getInstance, so state left by an earlier test does
        // not carry over into this one.
        BaseSDKConnectManager.baseSDKConnectImp = null;
        BaseSDKConnectManager.trackObject = null;
        track = BaseSDKConnectManager.getInstance();
        track.initTrack(app, "pro1", "buvid1", "180", "udid1", "378", "1", "1", "1", "5.4.2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void config(String strategy) throws Exception {
        // The strategy argument is spliced in as raw JSON, so callers pass a JSON array text
        // rather than a quoted string.
        String trackData = "{\"logState\":\"1\",\"androidPercent\":101,\"strategy\":" + strategy + "}";
        track.setTrackConfig(new JSONObject().put("baseCmptConfigNew",
                new JSONObject().put("isEncrypt", "0").put("trackData", trackData)).toString());
        // Idling the main looper runs any work that setTrackConfig posted there, so the config is
        // in force before the test reports events.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eventsReachTheCollectorAndTheOaidIsAnswered() throws Exception {
        // The rule "lt 5.0.0" does not match the initialised version 5.4.2, because 5.4.2 is not
        // below 5.0.0, so the tracker stays on.
        config("[{\"type\":\"lt\",\"value\":\"5.0.0\"}]");
        track.trackLogin("u1");
        track.reportClickEvent(false, "pay_page", "src", "btn_pay", "click_pay", Map.of("goods", "60钻石"));
        // Sending is asynchronous, so the test polls for up to 10 seconds until both the login and
        // the click upload have arrived.
        long end = System.currentTimeMillis() + 10000;
        while (DataEndpoints.current().tracks.size() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
        List<String> tracks = DataEndpoints.current().tracks;
        // The two uploads may arrive in either order, so the click is picked out by whether its
        // body contains "click_pay".
        JSONObject click = new JSONObject(tracks.get(tracks.get(0).contains("click_pay") ? 0 : 1));
        assertEquals("click click_pay pay_page btn_pay u1 180 5.4.2 60钻石", click.getString("type") + " "
                + click.getString("event") + " " + click.getString("page_id") + " " + click.getString("element_id") + " "
                + click.getString("open_id") + " " + click.getString("app_id") + " " + click.getString("sdk_ver") + " "
                + click.getJSONObject("fields").getString("goods"));
        // The latest stored record for "click_pay" must be the same JSON that was sent to the
        // collector.
        assertEquals(click.toString(), new JSONObject(track.getLatestBeanInfo(app, "click_pay")).toString());
        track.reportPageViewH5Event(false, "cashier", "src", "", "pv", "https://pay.example/h5", "收银台", Map.of());
        JSONObject h5 = new JSONObject(track.getLatestBeanInfo(app, "pv")).getJSONObject("fields");
        assertEquals("https://pay.example/h5 收银台", h5.getString("link_url") + " " + h5.getString("page_title"));
        List<String> oaid = new ArrayList<>();
        // getOaid answers through the callback, and the assertion expects exactly one empty string
        // here.
        track.getOaid(app, oaid::add);
        assertEquals(List.of(""), oaid);
    }

    @Test
    public void aStrategyThatHitsThisVersionKeepsTheTrackerOff() throws Exception {
        // "eq 5.4.2" matches the version passed to initTrack, so nothing is stored or sent.
        config("[{\"type\":\"eq\",\"value\":\"5.4.2\"}]");
        track.reportClickEvent(false, "pay_page", "src", "btn_pay", "click_pay", Map.of());
        assertEquals("", track.getLatestBeanInfo(app, "click_pay"));
        assertTrue(DataEndpoints.current().tracks.isEmpty());
    }
}
