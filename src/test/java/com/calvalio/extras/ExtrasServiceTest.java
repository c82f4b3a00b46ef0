/*
 * Drives SdkManager's extra calls for a signed-in user and checks what each one reports, mostly
 * through an Answers list that records outcomes as "ok ..." or "failed ..." strings in the order
 * they arrive. setUp starts a server, takes the ExtrasEndpoints instance, and sets a host
 * activity, app id 180 and a current user with uid 100001 and token token1; tearDown clears the
 * user and stops the server. Asynchronous calls are followed by await(n), which waits until n
 * answers are in, so each next call starts only after the previous one has answered. Expected
 * codes such as CLAIMED and NO_ORDER come from ExtrasEndpoints.
 */
package com.calvalio.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.ui.page.ShareWindow;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cashier_h5.mvp.PaypalVerifyPresenter;
import com.calvalio.cashier_h5.mvp.QueryPayOrderPresenter;
import com.calvalio.floatball.model.FriendsAuthModel;
import com.calvalio.force_update.ForceUpDateActivity;
import com.calvalio.pub.Callback;
import com.calvalio.pub.SdkManager;
import com.dorrelix.ShareTesting;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ExtrasEndpoints;
import standin.StandInServer;

/**
 * The extras of the signed-in user: login checks, share panel, free item, order resume, friends auth, force update,
 * H5 cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasServiceTest {
    private StandInServer server;
    /**
     * Seeded per test with orders and published versions; read through current() right after the
     * server starts.
     */
    private ExtrasEndpoints extras;
    private final Answers results = new Answers();
    /**
     * The same Answers object typed as a Callback, so SDK calls write into the list that the
     * assertions read.
     */
    private final Callback callback = results;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        extras = ExtrasEndpoints.current();
        // A freshly set-up activity becomes the host, so SDK calls that need an activity have one.
        CommonUtils.setHostActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // App id 180 matches the id used when a forced update is published below.
        UpDataModel.setApp_id("180");
        UserInfoModel user = new UserInfoModel();
        user.uid = "100001";
        user.access_token = "token1";
        // These uid and token values are the ones the friends-auth and order tests send and seed
        // (100001, token1).
        UserDbManager.getInstance().setCurrentUser(user);
    }

    @After
    public void tearDown() {
        // UserDbManager is reached through a shared instance, so the user is cleared here to keep
        // it from carrying into the next test.
        UserDbManager.getInstance().clearCurrentUser();
        server.stop();
    }

    /**
     * Counts are cumulative within a test, so await(2) after await(1) means one more answer has
     * arrived.
     */
    private void await(int count) throws InterruptedException {
        ShareTesting.await(() -> results.size() >= count);
    }

    @Test
    public void keptUserAnswersLoginChecks() {
        // None of these calls is awaited, so each must call back before it returns; the asserts
        // read results by call order.
        SdkManager.getInstance().checkLoggedIn(callback);
        SdkManager.getInstance().checkRealNameVerified(callback);
        SdkManager.getInstance().fetchLoginUser(callback);
        UserDbManager.getInstance().clearCurrentUser();
        SdkManager.getInstance().checkLoggedIn(callback);
        SdkManager.getInstance().fetchLoginUser(callback);
        assertEquals("ok 1", results.get(0));
        // The real-name check fails with 0 even though the user is logged in.
        assertEquals("failed 0", results.get(1));
        assertTrue(results.get(2), results.get(2).startsWith("ok {\"uid\":\"100001\""));
        // Once the user is cleared, both calls fail; fetchLoginUser gives a JSON body with code
        // 3002 and a message rather than a bare 0.
        assertEquals(List.of("failed 0", "failed {\"code\":\"3002\",\"message\":\"未登录或者登录已过期\"}"), results.subList(3, 5));
    }

    @Test
    public void sharePanelFollowsTheShareConfig() {
        List<String> failures = new ArrayList<>();
        ShareLisener listener = new ShareLisener() {
            public void onSuccess(String media, int code) {
            }

            public void onFailure(String media, int code, String msg) {
                failures.add(code + " " + msg);
            }

            public void onCancel(String media, int code) {
            }
        };
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // channel_seq lists three channels in order; the panel must map them to WEIXIN, DYNAMIC
        // and QQ in that same order, and the wechat app id must land in UpDataModel.wxappid.
        ShareResModel config = new Gson().fromJson("{\"code\":0,\"channel_seq\":\"wechat,bili,qq\",\"share_title\":\"分享到\","
                + "\"qq_content\":{\"channel_app_id\":\"q1\"},\"wechat_content\":{\"channel_app_id\":\"wx1\"},"
                + "\"weibo_content\":{\"channel_app_id\":\"wb1\"}}", ShareResModel.class);
        SharePanel panel = SdkManager.getInstance().createSharePanel(game, config, listener);
        assertEquals(List.of("WEIXIN", "DYNAMIC", "QQ"), panel.getmPlatform());
        assertEquals("wx1", UpDataModel.wxappid);
        // With code 500070, createSharePanel returns null and the listener gets 202 with the
        // share_sdk_close text.
        ShareResModel closed = new Gson().fromJson("{\"code\":500070}", ShareResModel.class);
        assertEquals(null, SdkManager.getInstance().createSharePanel(game, closed, listener));
        // A null config also returns null and reports 202 with share_sdk_invalidParam; both
        // failures are checked in order at the end.
        assertEquals(null, SdkManager.getInstance().createSharePanel(game, null, listener));
        assertEquals(List.of("202 " + game.getString(ResourceUtil.getStringId(game, "share_sdk_close")),
                "202 " + game.getString(ResourceUtil.getStringId(game, "share_sdk_invalidParam"))), failures);
    }

    @Test
    public void shareOpensThePanelOfTheFetchedConfig() throws Exception {
        // Clearing the cached config sends the first share call down the fetch path.
        ShareCDNConfig.getInstance().mShareResModel = null;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLisener listener = new ShareLisener() {
            public void onSuccess(String media, int code) {
            }

            public void onFailure(String media, int code, String msg) {
            }

            public void onCancel(String media, int code) {
            }
        };
        // the first call fetches the share config; a call once it is in opens the panel
        SdkManager.getInstance().share(game, new ShareParamText("game", 0, 0), listener);
        // Waits until the asynchronous fetch has filled the cache, so the second call finds a
        // config.
        ShareTesting.await(() -> ShareCDNConfig.getInstance().mShareResModel != null);
        SdkManager.getInstance().share(game, new ShareParamText("game", 0, 0), listener);
        // The second call must start ShareWindow from the game activity.
        assertEquals(ShareWindow.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeItemClaimedOnce() throws Exception {
        // The same item and sku are claimed twice: the first claim succeeds with the sku echoed
        // back, and the second reports the ExtrasEndpoints.CLAIMED code.
        SdkManager.getInstance().getFreeItem("378", "i1", "sku9", callback);
        await(1);
        SdkManager.getInstance().getFreeItem("378", "i1", "sku9", callback);
        await(2);
        // The regex needs code 0 first and sku_id sku9 anywhere after it.
        assertTrue(results.get(0), results.get(0).matches("ok \\{\"code\":0.*\"sku_id\":\"sku9\".*"));
        assertTrue(results.get(1), results.get(1).contains("\"code\":" + ExtrasEndpoints.CLAIMED));
    }

    @Test
    public void orderResumeOfAKnownOrder() throws Exception {
        // o1 is seeded for uid 100001 with 600, the same value passed to getOrderResume; o2 is
        // never seeded, so its lookup fails with NO_ORDER.
        extras.addOrder("o1", "100001", "600");
        SdkManager.getInstance().getOrderResume("600", "o1", callback);
        await(1);
        SdkManager.getInstance().getOrderResume("600", "o2", callback);
        await(2);
        // A freshly seeded order reads back with pay_status "0".
        assertTrue(results.get(0), results.get(0).startsWith("ok {") && results.get(0).contains("\"pay_status\":\"0\""));
        assertTrue(results.get(1), results.get(1).startsWith("failed {\"code\":\"" + ExtrasEndpoints.NO_ORDER));
    }

    @Test
    public void friendsAuthQueriedGrantedRevoked() throws Exception {
        // A query before any grant fails with 未授权; after the grant the query gives USER_RELATION,
        // the first revoke gives ok, and the second revoke fails with 尚未授权.
        SdkManager.getInstance().queryFriendsAuth(callback);
        await(1);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "100001");
        params.put("access_key", "token1");
        // FriendsAuthModel is called directly with uid and access_key matching the current user;
        // its only handler adds "granted".
        new FriendsAuthModel().friendsAuth(params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                results.add("granted");
            }
        });
        await(2);
        SdkManager.getInstance().queryFriendsAuth(callback);
        await(3);
        SdkManager.getInstance().revokeFriendsAuth(callback);
        await(4);
        SdkManager.getInstance().revokeFriendsAuth(callback);
        await(5);
        assertEquals(List.of("failed 未授权", "granted", "ok USER_RELATION", "ok ok", "failed 尚未授权"), results);
    }

    /**
     * Resolves the force-update service through the Router; onSuccess records "go on" and onFailed
     * records "update", and the helper then waits for that single answer.
     */
    private void checkForceUpdate() throws InterruptedException {
        ((IFroceService) Router.getInstance().navigation(IFroceService.class)).getForceUpData(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                results.add("go on");
            }

            @Override
            public void onFailed(String message) {
                results.add("update");
            }
        });
        // await(1) assumes results is still empty here, so this must run before any other answer
        // in the test.
        await(1);
    }

    @Test
    public void forcedUpdateOpensTheUpdateScreen() throws Exception {
        // The size 157286400 bytes is 150 × 1024 × 1024, which the screen must show as 150M; app
        // id 180 matches setUp.
        extras.publish("180", "99999", "修复问题", "bilibili://game/180", "https://app.example/download", 157286400L);
        checkForceUpdate();
        assertEquals(List.of("update"), results);
        // The update screen is started from the application, not the host, so its intent is read
        // from the application's shadow and used to build the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForceUpDateActivity screen = Robolectric.buildActivity(ForceUpDateActivity.class, started).setup().get();
        assertEquals("150M", screen.sizeText.getText().toString());
        assertEquals("修复问题", ((TextView) screen.contentText).getText().toString());
        // no app opens the native link, so the H5 link opens
        screen.ensureButton.performClick();
        assertEquals("https://app.example/download", shadowOf(screen).getNextStartedActivity().getDataString());
        // once an app opens it, the native link opens
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.game";
        app.activityInfo.name = "com.example.game.MainActivity";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bilibili://game/180")), app);
        screen.ensureButton.performClick();
        assertEquals("bilibili://game/180", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void noForcedUpdateGoesOn() throws Exception {
        checkForceUpdate();
        assertEquals(List.of("go on"), results);
    }

    /**
     * Cashier presenters report through RequestCallback; this adapter writes the success, the
     * failure with its code, and the completion into results, so each request leaves two entries.
     */
    private RequestCallback<String> cashier() {
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                results.add("ok " + result);
            }

            @Override
            public void onFailure(String message, int code) {
                results.add("failed " + code + " " + message);
            }

            @Override
            public void onComplete() {
                results.add("complete");
            }
        };
    }

    @Test
    public void cashierQueriesAnOrder() throws Exception {
        extras.addOrder("o1", "100001", "600");
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", "o1");
        new QueryPayOrderPresenter().execute(params, cashier());
        // await(2) waits for both the result and onComplete.
        await(2);
        assertTrue(results.get(0), results.get(0).startsWith("ok {\"code\":0") && results.get(0).contains("\"order_id\":\"o1\""));
        assertEquals("complete", results.get(1));
    }

    @Test
    public void cashierReplyThatIsNotJson() throws Exception {
        // A 200 reply with an HTML body: the presenter reports code -10001 with a network-error
        // message that carries the code, then completes.
        server.on("/api/client/query_pay_order", req -> new StandInServer.Reply(200, "text/html", "<html>维护中</html>".getBytes("UTF-8")));
        new QueryPayOrderPresenter().execute(new HashMap<>(), cashier());
        await(2);
        assertEquals(List.of("failed -10001 网络异常，请稍后重试(-10001)", "complete"), results);
    }

    @Test
    public void cashierErrorWithAnUnknownCode() throws Exception {
        // A bare 502 status: the HTTP status itself becomes the failure code and appears in the
        // message as (502).
        server.on("/api/client/paypal_verify", req -> StandInServer.Reply.status(502));
        new PaypalVerifyPresenter().verifyPaypal("o1", new HashMap<>(), cashier());
        await(2);
        assertEquals(List.of("failed 502 网络异常，请稍后重试(502)", "complete"), results);
    }
}
