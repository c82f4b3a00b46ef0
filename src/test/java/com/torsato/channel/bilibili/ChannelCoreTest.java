/*
 * Drives the channel's host facade TorsaTo the way a game does: init with custom params, login
 * through LoginActivity, logout, role submission and channel info. StandInServer answers the
 * requests, and CoreEndpoints records what reached it. setUp clears each singleton the SDK keeps,
 * plus the current user and the role, so every test starts uninitialised and logged out. Listener
 * calls are written into events and tests wait on its size, so the order of host calls matters:
 * init runs before login, and roles are checked after login.
 */
package com.torsato.channel.bilibili;

import static android.os.Looper.getMainLooper;
import static com.dorrelix.ShareTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.base.router.launcher.Router;
import com.calvalio.base.CdnConfig;
import com.calvalio.base.LoginActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.IConfigService;
import com.calvalio.pub.SdkManager;
import com.torsato.TorsaTo;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.CoreEndpoints;
import standin.StandInServer;

/** The channel's jobs as the host drives them: attach, init, login, logout, roles, channel info. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCoreTest {
    private StandInServer server;
    private Activity game;
    /**
     * The facade is a singleton, so state left on it is reset in setUp rather than by making a new
     * instance.
     */
    private final TorsaTo host = TorsaTo.getInstance();
    /**
     * Outcomes in order, for example "init ok" and then "login <uid> player1 true".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SdkManager.instance = null;
        CdnConfig.instance = null;
        UserDbManager.getInstance().clearCurrentUser();
        UpDataModel.role = "";
        // User keeps its singleton in a private static field, so it is cleared by reflection.
        Field user = User.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
        // Params are set before init, which reads them; a test that changes them sets them again
        // before calling init.
        host.setCustomParams(params());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The example game's channel params, as the host hands them in. */
    static Map<String, String> params() {
        Map<String, String> p = new HashMap<>();
        p.put("channel_sdk_is_debug", "No");
        p.put("channel_merchant_id", "1");
        p.put("channel_app_id", "180");
        p.put("channel_server_id", "378");
        p.put("channel_app_key", "key180");
        p.put("channel_server_name", "一区");
        return p;
    }

    /**
     * Init reports through the listener, and waiting for the first event covers both success and
     * failure.
     */
    private void init() throws InterruptedException {
        host.init(game, new TorsaTo.InitListener() {
            public void onSuccess() {
                events.add("init ok");
            }

            public void onFailed(String msg) {
                events.add("init failed " + msg);
            }
        });
        await(() -> !events.isEmpty());
    }

    private final TorsaTo.LoginListener loginListener = new TorsaTo.LoginListener() {
        public void onSuccess(UserInfo u) {
            // Logs the uid, the username and only whether a token came, so the line is comparable
            // between runs.
            events.add("login " + u.getUid() + " " + u.getUsername() + " " + !u.getToken().isEmpty());
        }

        public void onFailed(String msg) {
            events.add("login failed " + msg);
        }

        public void onCancel() {
            events.add("login cancel");
        }
    };

    /** Opens the login screen through the host and types into it; returns the screen. */
    private LoginActivity login(String account, String password) {
        host.login(game, loginListener);
        // host.login starts LoginActivity, which Robolectric only records, so the screen is built
        // from that intent and set up here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity screen = c.get();
        ((EditText) screen.findViewById(com.calvalio.pub.R.id.gsc_et_login_account)).setText(account);
        ((EditText) screen.findViewById(com.calvalio.pub.R.id.gsc_et_login_password)).setText(password);
        screen.findViewById(com.calvalio.pub.R.id.gsc_btn_login).performClick();
        return screen;
    }

    private void loggedIn(String account) throws InterruptedException {
        init();
        login(account, "pw");
        // Two events mean both init and login have reported.
        await(() -> events.size() == 2);
    }

    private final TorsaTo.LogoutListener logoutListener = new TorsaTo.LogoutListener() {
        public void onSuccess() {
            events.add("logout ok");
        }

        public void onFailed(String msg) {
            events.add("logout failed " + msg);
        }
    };

    private static RoleInfo role(String id, String name) {
        RoleInfo r = new RoleInfo();
        r.setRoleId(id);
        r.setRoleName(name);
        return r;
    }

    @Test
    public void attachSetsUpTheRouterBeforeInit() throws Exception {
        // Robolectric creates the application named in the manifest, so this shows
        // ChannelApplication has already given the router its application without any init call.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        Field app = Router.class.getDeclaredField("application");
        app.setAccessible(true);
        assertEquals(RuntimeEnvironment.getApplication(), app.get(null));
        assertTrue(Router.getInstance().build("/gsc_config_library/ConfigInterface").navigation() instanceof IConfigService);
    }

    @Test
    public void initAppliesTheCdnConfigAndActivates() throws Exception {
        init();
        assertEquals("[init ok]", events.toString());
        // Activation is sent after init reports, so it is awaited separately; the app id 180 comes
        // from the custom params.
        await(() -> !CoreEndpoints.current().activations.isEmpty());
        assertEquals("180", CoreEndpoints.current().activations.get(0).get("app_id"));
        // The privacy URL comes from the server's cdn config, so it starts with the server's url.
        assertEquals(server.url() + "/blackboard/privacy-h5.html", CdnConfig.getInstance().getPrivacyUrl());
    }

    @Test
    public void initWithoutACustomParamFails() throws Exception {
        Map<String, String> p = params();
        // Without channel_app_id, init reports a failure and the SDK stays uninitialised.
        p.remove("channel_app_id");
        host.setCustomParams(p);
        init();
        assertEquals("[init failed bilibili初始化失败]", events.toString());
        assertFalse(SdkManager.getInstance().initialized);
        p.put("channel_app_id", "180");
        // With the app id back but channel_sdk_is_debug gone, the failure message instead starts
        // with a NullPointerException.
        p.remove("channel_sdk_is_debug");
        host.setCustomParams(p);
        events.clear();
        init();
        assertTrue(events.toString(), events.get(0).startsWith("init failed java.lang.NullPointerException"));
    }

    @Test
    public void initGoesOnWhenTheCdnFetchFails() throws Exception {
        // The cdn config route answers 503 for this test only.
        server.on("/sdk/cdn_config", req -> StandInServer.Reply.status(503));
        init();
        assertEquals("[init ok]", events.toString());
        // Gives background work time and then runs what it posted, so a late activation would show
        // up.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(CoreEndpoints.current().activations.isEmpty());
        // With no cdn config, the default privacy URL is kept.
        assertEquals("https://www.portal.example/blackboard/privacy-h5.html", CdnConfig.getInstance().getPrivacyUrl());
    }

    @Test
    public void loginTypesAccountAndPasswordAndReachesTheGame() throws Exception {
        loggedIn("player1");
        // The uid must be all digits, and a token must have come.
        assertTrue(events.get(1), events.get(1).matches("login \\d+ player1 true"));
        assertEquals("player1", UserDbManager.getInstance().getCurrentUser().username);
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndBack() throws Exception {
        loggedIn("player2");
        // An empty password keeps the screen open and adds no event.
        LoginActivity empty = login("player2", "");
        shadowOf(getMainLooper()).idle();
        assertFalse(empty.isFinishing());
        assertEquals(2, events.size());

        login("player2", "wrong");
        await(() -> events.size() == 3);
        // On a wrong password, the server's code 500002 and its message reach the listener in one
        // string.
        assertEquals("login failed ErrorCode : 500002,ErrorMessage:账号或密码错误(500002)", events.get(2));

        // Pressing back on the screen is reported as a failure with code -1, not through onCancel.
        login("player2", "").onBackPressed();
        assertTrue(events.get(3), events.get(3).startsWith("login failed ErrorCode : -1,"));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        loggedIn("player3");
        host.logout(game, logoutListener);
        // Logout reports at once, so no wait is needed before this check.
        assertEquals("logout ok", events.get(2));
        assertNull(UserDbManager.getInstance().getCurrentUser());
    }

    @Test
    public void logoutBeforeLoginStillReachesTheGame() throws Exception {
        init();
        host.logout(game, logoutListener);
        // Logout with no user logged in still calls onSuccess.
        assertEquals("[init ok, logout ok]", events.toString());
    }

    @Test
    public void rolesReachTheServerOncePerLogin() throws Exception {
        loggedIn("player4");
        // First enter-game call for r1; the two-second idle then runs what it posted.
        host.submitRoleInfo(game, role("r1", "勇者"), User.TYPE_ENTER_GAME);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        host.submitRoleInfo(game, role("r1", "勇者"), User.TYPE_LEVEL_UP);
        // A second enter-game call for the same role in the same login is expected to add no zone
        // record.
        host.submitRoleInfo(game, role("r1", "勇者"), User.TYPE_ENTER_GAME);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // A new role goes to the roles record, not to the zones one.
        host.submitRoleInfo(game, role("r2", "法师"), User.TYPE_CREATE_NEW_ROLE);
        CoreEndpoints e = CoreEndpoints.current();
        await(() -> e.zones.size() == 1 && e.roles.size() == 1);
        // Waits a little longer so that a late second zone record would be caught.
        Thread.sleep(200);
        assertEquals(1, e.zones.size());
        assertEquals("r1", e.zones.get(0).get("role_id"));
        assertEquals("378", e.zones.get(0).get("cp_server_id"));
        // The role name from the enter-game call is kept, and creating r2 does not change it.
        assertEquals("勇者", UpDataModel.role);
        assertEquals("法师", e.roles.get(0).get("role_name"));
        // Both records carry the same uid, that of the logged-in user.
        assertEquals(e.zones.get(0).get("uid"), e.roles.get(0).get("uid"));
    }

    @Test
    public void rolesBeforeLoginAreNotRecorded() throws Exception {
        init();
        host.submitRoleInfo(game, role("r1", "勇者"), User.TYPE_CREATE_NEW_ROLE);
        // Gives any request time to be sent before the records are checked.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(CoreEndpoints.current().roles.isEmpty());
        assertTrue(CoreEndpoints.current().zones.isEmpty());
        // The role stays empty, as reset in setUp.
        assertEquals("", UpDataModel.role);
    }

    @Test
    public void channelInfoIsAsWritten() {
        // The factory's Sdk, User and Pay parts are read here without init or login.
        Factory f = (Factory) host.getFactory();
        assertEquals("5.4.2", f.getSdk().getChannelVersion());
        assertEquals("{\"version\":\"5.4.2\"}", f.getUser().getChannelLoginParams());
        assertNull(f.getPay().getChannelPayParams());
        assertTrue(Sdk.getInstance().isChannelHasExitDialog());
        assertFalse(Sdk.getInstance().callExtendApi(game, 1));
    }
}
