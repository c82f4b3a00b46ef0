/*
 * Drives the SDK facade as a host game would, under Robolectric, and checks what reaches the local
 * server and what the SDK shows. Each test starts a StandInServer whose DataEndpoints record
 * orders, tracked events, data uploads, heartbeats and logs. setUp clears the singletons and
 * static state an earlier test may leave, registers the DataService binder so that the heartbeat
 * service can bind, and builds the game activity. tearDown destroys that activity and stops the
 * server. The helpers chain: loggedIn runs init and then login, and payScreen adds a role and a
 * pay before opening the pay screen. Timed behaviour is moved on with idleFor on the main looper,
 * and results from background threads are waited for with await.
 */
package com.torsato.channel.bilibili;

import static android.os.Looper.getMainLooper;
import static com.dorrelix.ShareTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gsc_data.service.DataService;
import com.calvalio.base.LoginActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.login_out.LoginOutActivity;
import com.calvalio.minor_anti.AntiNoticeView;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.pub.R;
import com.calvalio.pub.SdkManager;
import com.calvalio.tourist_anti.TouristAntiActivity;
import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.DataEndpoints;
import standin.StandInServer;
import unnamed.ConfigManager;
import unnamed.AppStateTracker;
import unnamed.DataServiceManager;
import unnamed.LogStorage;

/** Pay, exit, the game's lifecycle and the heartbeat with its notices, as the host drives them after login. */
@RunWith(RobolectricTestRunner.class)
public class PayExitHeartbeatTest {
    /**
     * The host is a process-wide singleton, so its state carries from one test to the next; setUp
     * sets its params and exit listener again for each test.
     */
    private final TorsaTo host = TorsaTo.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener callback appends one line, and tests compare the whole list's toString, so
     * both the order and the count of callbacks matter.
     */
    private final List<String> events = new ArrayList<>();
    private StandInServer server;
    private DataEndpoints data;
    private Activity game;
    /**
     * JUnit builds a new instance for each test method, so uid starts null in every test; the
     * login listener sets it and login waits for that.
     */
    private String uid;

    private final TorsaTo.PayListener payListener = new TorsaTo.PayListener() {
        public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
            // The line reads like "pay ok sdk1 cp1 extra", which aPaidOrderReachesTheGame asserts
            // word for word.
            events.add("pay ok " + sdkOrderId + " " + cpOrderId + " " + extra);
        }

        public void onFailed(String cpOrderId, String msg) {
            events.add("pay failed " + cpOrderId + " " + msg);
        }

        public void onCancel(String cpOrderId) {
            // A cancel records no order id, unlike the other two callbacks.
            events.add("pay cancel");
        }
    };
    private final TorsaTo.ExitListener exitListener = new TorsaTo.ExitListener() {
        public void onSuccess() {
            events.add("exit ok");
        }

        public void onFailed(String msg) {
            events.add("exit failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        data = DataEndpoints.current();
        // Nulling the instance makes the next init build a new SdkManager instead of reusing the
        // last test's.
        SdkManager.instance = null;
        UserDbManager.getInstance().clearCurrentUser();
        UpDataModel.role = "";
        DataServiceManager.upModel = null; // a monitor an earlier test left running: unbound, with nothing to report
        DataServiceManager.serviceBinder = null;
        AppStateTracker.getInstance().appDestroy(null);
        ConfigManager.heartBeatStopped = false;
        TagUtils.clearAntiMessage();
        // User and Pay keep a private static instance field, so reflection sets each one to null.
        for (Class<?> c : new Class<?>[]{User.class, Pay.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The heartbeat fields asserted later, such as app_id and appkey, come from these params.
        host.setCustomParams(ChannelCoreTest.params());
        host.setExitListener(exitListener);
        // The system's part: binding DataService reaches a running instance of it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                Robolectric.setupService(DataService.class).onBind(null));
        // A plain Activity is the host game; the SDK attaches its float ball and dialog fragments
        // to it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // onDestroy reaches the SDK while the server is still running, before it is stopped on the
        // next line.
        host.onDestroy(game);
        server.stop();
    }

    /** The game in front, init, and login through the login screen, which then closes. */
    private void loggedIn() throws Exception {
        init();
        login();
    }

    private void init() {
        host.onResume(game);
        host.init(game, new TorsaTo.InitListener() {
            public void onSuccess() {
            }

            public void onFailed(String msg) {
            }
        });
    }

    private void login() throws Exception {
        host.login(game, new TorsaTo.LoginListener() {
            public void onSuccess(UserInfo u) {
                uid = u.getUid();
            }

            public void onFailed(String msg) {
            }

            public void onCancel() {
            }
        });
        // Robolectric does not launch started activities, so the test builds LoginActivity from
        // the intent the SDK started and fills in its fields itself.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup();
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.gsc_et_login_account)).setText("alice");
        ((EditText) login.findViewById(R.id.gsc_et_login_password)).setText("pw");
        login.findViewById(R.id.gsc_btn_login).performClick();
        // The login answer arrives asynchronously, so the test polls until the listener has set
        // uid.
        await(() -> uid != null);
        // The login screen is taken through pause, stop and destroy, as the system would close it.
        c.pause().stop().destroy();
    }

    /** The next screen the SDK started (the permission request of init left aside). */
    private Intent nextStarted() {
        // Each call takes one intent from the queue; intents without a component, such as the
        // permission request, are skipped by recursing. For a queue of [implicit, LoginActivity]
        // it returns LoginActivity, and once the queue is empty it returns null.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent() == null ? nextStarted() : next;
    }

    private void pay(String serverMessage) {
        OrderInfo o = new OrderInfo();
        o.setSdkOrderId("sdk1");
        o.setCpOrderId("cp1");
        // The server message has to be JSON with a "sign" key; payWithoutSignOrRoleGoesNoFurther
        // shows what each malformed form gives.
        o.setServerMessage(serverMessage);
        o.setGoodsName("60钻石");
        o.setAmount(6);
        o.setCount(60);
        o.setExtraParams("extra");
        host.pay(game, o, role(), payListener);
    }

    private static RoleInfo role() {
        RoleInfo r = new RoleInfo();
        r.setRoleId("r1");
        r.setRoleName("勇者");
        return r;
    }

    private MinorAntiPayActivity payScreen() throws Exception {
        loggedIn();
        // Without a submitted role, a pay with a valid sign fails with errCode 8001 and opens no
        // screen, as payWithoutSignOrRoleGoesNoFurther shows.
        host.submitRoleInfo(game, role(), User.TYPE_CREATE_NEW_ROLE);
        pay("{\"sign\":\"s1\"}");
        return Robolectric.buildActivity(MinorAntiPayActivity.class, nextStarted()).setup().get();
    }

    private static void click(Activity screen) {
        // The last child of the screen's root view is the confirm button, the last text in the pay
        // screen's texts.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    private static String texts(android.view.ViewGroup root) {
        StringBuilder all = new StringBuilder();
        // Every direct child is cast to TextView, so this works only on roots whose children are
        // all text views; Buttons qualify. Each text is followed by '|', e.g. "提示|...|我知道了|".
        for (int i = 0; i < root.getChildCount(); i++) all.append(((TextView) root.getChildAt(i)).getText()).append('|');
        return all.toString();
    }

    @Test
    public void payShowsTheOrderAndTheBillingServerLeavesItUnpaid() throws Exception {
        MinorAntiPayActivity screen = payScreen();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("支付|商品名称：60钻石|交易金额：6元|确认支付|", texts(root));
        click(screen);
        await(() -> !events.isEmpty());
        // By default the server leaves the order unpaid, and the SDK reports that to the game with
        // errCode 7001.
        assertEquals("[pay failed cp1 errCode:7001,errMsg:订单未支付]", events.toString());
        // The server records the sign from the server message as the order's order_sign.
        assertEquals("s1", data.orders.get(0).get("order_sign"));
        assertEquals("unpaid", data.orders.get(0).get("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidOrderReachesTheGame() throws Exception {
        MinorAntiPayActivity screen = payScreen();
        // paid is set after the screen opens but before confirm, so the check made on confirm
        // finds the order paid.
        data.paid = true;
        click(screen);
        await(() -> !events.isEmpty());
        assertEquals("[pay ok sdk1 cp1 extra]", events.toString());
    }

    @Test
    public void payWithoutSignOrRoleGoesNoFurther() throws Exception {
        loggedIn();
        pay("");
        pay("{\"order\":\"1\"}");
        pay("sign=s1");
        // None of the three malformed messages opens a screen; each one only fails.
        assertNull(nextStarted());
        assertEquals(3, events.size());
        // An empty message gives "serverMsg is empty", JSON without sign gives "orderSign is
        // empty", and the non-JSON "sign=s1" fails in the JSON parser.
        assertEquals("[pay failed cp1 serverMsg is empty, pay failed cp1 orderSign is empty]", events.subList(0, 2).toString());
        assertTrue(events.get(2), events.get(2).startsWith("pay failed cp1 org.json.JSONException"));
        events.clear();
        pay("{\"sign\":\"s1\"}");
        assertEquals("[pay failed cp1 errCode:8001,errMsg:]", events.toString());
        assertNull(nextStarted());
    }

    /** Each tracked event's name, with the code of a pay step. */
    private List<String> tracked() {
        List<String> names = new ArrayList<>();
        // Server threads append to tracks, so the list is read under its lock; dataUps is read the
        // same way.
        synchronized (data.tracks) {
            for (String t : data.tracks) {
                try {
                    org.json.JSONObject e = new org.json.JSONObject(t);
                    // The step code is appended to the event name, so pay steps read like
                    // "pay9001". Events whose fields have no code get "" appended and keep their
                    // bare name, e.g. "sdk_online".
                    names.add(e.getString("event") + e.getJSONObject("fields").optString("code"));
                } catch (org.json.JSONException e) {
                    // A record that does not parse fails the test, with the record as the message.
                    throw new AssertionError(t, e);
                }
            }
        }
        return names;
    }

    @Test
    public void theSdkEventsReachTheTracker() throws Exception {
        loggedIn();
        pay("{\"sign\":\"s1\"}");
        // This onStop and onResume pair is what produces sdk_enter_background and
        // sdk_become_active.
        host.onStop(game);
        host.onResume(game);
        host.logout(game, null);
        // The test waits for the logout's sdk_offline; containsAll below then checks the other
        // events in any order.
        await(() -> tracked().contains("sdk_offline"));
        assertTrue(tracked().containsAll(List.of("sdk_online", "pay9001", "pay8001", "sdk_enter_background",
                "sdk_become_active")));
    }

    private AlertDialog exitDialog() {
        host.exit(game, exitListener);
        Robolectric.buildActivity(LoginOutActivity.class, nextStarted()).setup();
        // Building LoginOutActivity shows the confirm dialog, which ShadowAlertDialog gives back
        // as the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void exitConfirmedReachesTheGameAndCancelledOnlyCloses() {
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs what the click posted to the main looper before events is checked.
        shadowOf(getMainLooper()).idle();
        // Cancelling calls no exit listener method; only the positive button leads to "exit ok".
        assertEquals("[]", events.toString());
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("[exit ok]", events.toString());
    }

    private List<String> dataUps() {
        List<String> m = new ArrayList<>();
        synchronized (data.dataUps) {
            for (Map<String, String> d : data.dataUps) m.add(d.get("message"));
        }
        return m;
    }

    @Test
    public void heartbeatsFollowTheGameOnlineOfflineAndStop() throws Exception {
        loggedIn();
        // Login attaches the float ball to the game's views, and onStop below removes it.
        assertNotNull(game.findViewById(R.id.iv_gsc_float_ball));
        // The first heartbeat goes out after login without the clock being moved.
        await(() -> data.heartbeats.size() == 1);
        Map<String, String> beat = data.heartbeats.get(0);
        // The fields are joined in a fixed order so that one assertion covers them all;
        // interval_time 30 matches the 30 seconds of idleFor that bring the next beat.
        assertEquals(uid + " 378 180 1 key180 heartbeat 1 30", beat.get("uid") + " " + beat.get("server_id") + " "
                + beat.get("app_id") + " " + beat.get("merchant_id") + " " + beat.get("appkey") + " "
                + beat.get("action_name") + " " + beat.get("client_count") + " " + beat.get("interval_time"));
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        await(() -> data.heartbeats.size() == 2);
        host.onStop(game);
        assertNull(game.findViewById(R.id.iv_gsc_float_ball));
        // Three intervals pass in the background. Any beat sent then would push the count past 3,
        // so the exact await after onResume shows that beats pause while the game is stopped.
        shadowOf(getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        host.onResume(game);
        await(() -> data.heartbeats.size() == 3);
        host.logout(game, new TorsaTo.LogoutListener() {
            public void onSuccess() {
            }

            public void onFailed(String msg) {
            }
        });
        // After logout, 90 seconds pass and the count stays at 3, so logout ends the heartbeats.
        shadowOf(getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        host.onDestroy(game);
        // onDestroy sends the "Destroy" data upload, which the test waits for before checking the
        // rest.
        await(() -> dataUps().contains("Destroy"));
        assertEquals(3, data.heartbeats.size());
        assertTrue(dataUps().containsAll(List.of("BecomeActive", "EnterBackground", "stop")));
    }

    private AntiNoticeView minorNotice() throws Exception {
        // The notice fragment is added only after a beat's answer comes back, so the test polls
        // for its tag.
        await(() -> game.getFragmentManager().findFragmentByTag("/gsc_minor_anti_library/MinorAntiFragment") != null);
        BaseDialogFragment f = (BaseDialogFragment) game.getFragmentManager().findFragmentByTag("/gsc_minor_anti_library/MinorAntiFragment");
        assertTrue(f.getDialog().isShowing());
        return (AntiNoticeView) f.getView();
    }

    @Test
    public void heartbeatEventsOpenTheNotices() throws Exception {
        loggedIn();
        await(() -> data.heartbeats.size() == 1);
        // An event queued for the uid goes out with the next beat's answer; moving the clock 30
        // seconds makes that beat happen.
        data.queueEvent(uid, "minor_anti", 1, "今日剩余游戏时间30分钟");
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        AntiNoticeView minor = minorNotice();
        assertEquals("提示|今日剩余游戏时间30分钟|我知道了|", texts(minor));
        data.queueEvent(uid, "minor_anti", 1, "今日剩余游戏时间15分钟");
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // The second event with the same type updates the text of the view already shown instead
        // of adding a new notice.
        await(() -> texts(minor).contains("15分钟"));
        // With the uid listed as a tourist and the current user's login_type set to "5", a
        // tourist_anti event opens TouristAntiActivity instead of a fragment.
        data.tourists.add(uid);
        UserDbManager.getInstance().getCurrentUser().login_type = "5";
        data.queueEvent(uid, "tourist_anti", 1, "游客体验时间剩余10分钟");
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Intent intent;
        while ((intent = nextStarted()) == null) await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TouristAntiActivity.class.getName(), intent.getComponent().getClassName());
        TouristAntiActivity screen = Robolectric.buildActivity(TouristAntiActivity.class, intent).setup().get();
        assertEquals("提示|游客体验时间剩余10分钟|我知道了|", texts((AntiNoticeView) ((android.view.ViewGroup)
                screen.findViewById(android.R.id.content)).getChildAt(0)));
    }

    @Test
    public void aForcedExitEventEndsTheGameAndTheHeartbeats() throws Exception {
        loggedIn();
        await(() -> data.heartbeats.size() == 1);
        data.queueEvent(uid, "minor_anti", 2, "今日游戏时间已用完");
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        AntiNoticeView notice = minorNotice();
        assertEquals("提示|今日游戏时间已用完|退出游戏|", texts(notice));
        // Child 2 is the third view, the button that reads "退出游戏".
        notice.getChildAt(2).performClick();
        // The click reaches the exit listener at once, with no looper step in between.
        assertEquals("[exit ok]", events.toString());
        shadowOf(getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        // Only the two beats sent before the forced exit are recorded, although 90 more seconds
        // pass.
        assertEquals(2, data.heartbeats.size());
    }

    @Test
    public void aFailedHeartbeatLogsItsTimingToTheCollector() throws Exception {
        // down makes the server refuse beats, so none is recorded and the failure is logged
        // instead.
        data.down = true;
        loggedIn();
        await(() -> !data.logs.isEmpty());
        assertTrue(data.heartbeats.isEmpty());
        // The record nests logs[0].kvs.extensions, which is itself a JSON string and is parsed a
        // second time.
        String kvs = new org.json.JSONObject(data.logs.get(0)).getJSONArray("logs").getJSONObject(0)
                .getJSONObject("kvs").getString("extensions");
        org.json.JSONObject timing = new org.json.JSONObject(kvs);
        // After the first attempt, 0 of 1 attempts have succeeded.
        assertEquals("0 1 " + uid, timing.getString("totalSuccessTime") + " " + timing.getString("totalCount") + " "
                + timing.getString("uid"));
        // The same extensions string is also stored locally under "heart_beat".
        assertEquals(kvs, LogStorage.getInstance().query(app, "heart_beat").extensions);
        shadowOf(getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        await(() -> data.logs.size() >= 2);
        org.json.JSONObject second = new org.json.JSONObject(new org.json.JSONObject(data.logs.get(1)).getJSONArray("logs")
                .getJSONObject(0).getJSONObject("kvs").getString("extensions"));
        assertEquals("2", second.getString("totalCount"));
        // totalCount grows to 2, and totalTime only adds up, so the second value is at least the
        // first.
        assertTrue(second.getLong("totalTime") >= timing.getLong("totalTime"));
        okhttp3.ConnectionPool pool = unnamed.TracingReporter.httpClient.connectionPool();
        // The test waits until each pooled connection of the reporting client is idle, so no
        // request is still in flight when the server stops.
        await(() -> pool.idleConnectionCount() == pool.connectionCount());
    }

    @Test
    public void aRevokedSessionLogsThePlayerOut() throws Exception {
        // The logout listener is registered after init but before login, so this test's events
        // come only from the logout and exit listeners.
        init();
        host.logout(game, new TorsaTo.LogoutListener() {
            public void onSuccess() {
                events.add("logout ok");
            }

            public void onFailed(String msg) {
            }
        });
        login();
        await(() -> data.heartbeats.size() == 1);
        data.revoked.add(uid);
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // Waiting for a second entry waits for the SDK's answer to the revoked session, which the
        // beat after 30 seconds brings.
        await(() -> events.size() == 2);
        shadowOf(getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        // No beat follows once the session is revoked, even with 90 more seconds.
        assertEquals(2, data.heartbeats.size());
    }
}
