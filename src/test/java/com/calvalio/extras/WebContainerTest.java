/*
 * Opens SDK pages in WebContainerActivity, CaptchaActivity and AccountProtectActivity, and acts as
 * the page by invoking the bridge object registered on the WebView as BiliJsObject. Each SDK call
 * starts an activity; open() checks the intent's target class and builds that activity from the
 * intent. Replies to the page are read as the last JavaScript evaluated on the WebView, in the
 * form functionInJs(callbackId, payload), and final outcomes land in an Answers list as "ok ..."
 * or "failed ...".
 */
package com.calvalio.extras;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.base.gsc_agreement_library.R;
import com.calvalio.account_protect.AccountProtectActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.captcha.CaptchaActivity;
import com.calvalio.pub.Callback;
import com.calvalio.pub.SdkManager;
import com.calvalio.webcontainer.WebContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/** The web container's jobs: agreements (confirmed, cancelled, the page's bridge), captcha, account protect. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    private final Answers results = new Answers();
    private final Callback callback = results;
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Agreement pages are started from game, so its shadow holds their intents; captcha and
        // account protect are read from the application's shadow.
        CommonUtils.setHostActivity(game);
        UpDataModel.setApp_id("180");
    }

    /** The page's call through the bridge object the container gives it, as the page's script makes it. */
    private static void callNative(WebView webView, String handler, String data, String callbackId) throws Exception {
        // Only the registered object is reachable from the shadow, so its method is found by
        // reflection; setAccessible lets invoke work even if the bridge's class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("BiliJsObject");
        Method m = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, handler, data, callbackId);
        // Bridge calls may post work to the main looper, so it is idled before any reply is read.
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        // Fails early if the SDK started an activity other than the one expected.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void agreementConfirmedOnThePage() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.access_token = "token-1";
        UserDbManager.getInstance().setCurrentUser(user);
        SdkManager.getInstance().openAgreementSecondary(callback);
        Intent started = shadowOf(game).getNextStartedActivity();
        // The secondary agreement must open a URL ending with type=1&level=4.
        assertTrue(started.getStringExtra(WebContainerActivity.KEY_URL), started.getStringExtra(WebContainerActivity.KEY_URL).endsWith("/sdkyhxy/joint/h5/?type=1&level=4"));
        WebContainerActivity page = open(WebContainerActivity.class, started);

        callNative(page.webView, "getGameInfo", "", "7");
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The reply is JSON inside a JS string literal, so its quotes appear escaped; the callback
        // id 7 comes first.
        assertTrue(js, js.startsWith("functionInJs(\"7\",") && js.contains("\\\"appid\\\": \\\"180\\\""));
        callNative(page.webView, "getUserInfo", "", "9");
        js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\\\"token\\\":\\\"token-1\\\""));
        // Cleared here so UserDbManager's shared state does not carry into later tests.
        UserDbManager.getInstance().clearCurrentUser();

        callNative(page.webView, "confirm", "{}", "8");
        // Confirm reports success with an empty result and finishes the page.
        assertEquals(List.of("ok "), results);
        assertTrue(page.isFinishing());
    }

    @Test
    public void userInfoKeepsQuotesAndBackslashesInTheRoleAndServerNames() throws Exception {
        // Quotes and backslashes would break the JS literal if they were not escaped; both values
        // are reset right after the call, before the asserts, so a failure cannot leave them set.
        UpDataModel.role = "\"Tom\" \\ 1";
        UpDataModel.setCpServerName("S1 \"东\"");
        SdkManager.getInstance().openAgreementSecondary(callback);
        WebContainerActivity page = open(WebContainerActivity.class, shadowOf(game).getNextStartedActivity());
        callNative(page.webView, "getUserInfo", "", "3");
        UpDataModel.role = null;
        UpDataModel.setCpServerName(null);
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The payload is cut from after the first comma up to the closing parenthesis, wrapped in
        // brackets and parsed as a JSON array to unescape the string literal, then parsed again as
        // the user object.
        JSONObject info = new JSONObject(new JSONArray("[" + js.substring(js.indexOf(',') + 1, js.length() - 1) + "]").getString(0));
        assertEquals("\"Tom\" \\ 1", info.getString("role_name"));
        assertEquals("S1 \"东\"", info.getString("cp_name"));
    }

    @Test
    public void pageBridgeToastAndNativeScheme() throws Exception {
        SdkManager.getInstance().openAgreementSecondary(callback);
        WebContainerActivity page = open(WebContainerActivity.class, shadowOf(game).getNextStartedActivity());
        callNative(page.webView, "toast", "{\"message\":\"已阅读\"}", "1");
        assertEquals("已阅读", ShadowToast.getTextOfLatestToast());
        // no app opens the link: the page hears "0" and nothing starts
        callNative(page.webView, "native_scheme", "bilibili://game/180", "2");
        assertEquals("functionInJs(\"2\",\"0\")", shadowOf(page.webView).getLastEvaluatedJavascript());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // Neither toast nor native_scheme produces a callback answer.
        assertEquals(List.of(), results);
    }

    @Test
    public void agreementClosedIsCancelled() {
        // The third agreement opens with level=3; closing it with the close button reports failure
        // with an empty message.
        SdkManager.getInstance().openAgreementThird(callback);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertTrue(started.getStringExtra(WebContainerActivity.KEY_URL).endsWith("level=3"));
        WebContainerActivity page = open(WebContainerActivity.class, started);
        page.findViewById(R.id.iv_gsc_close).performClick();
        assertEquals(List.of("failed "), results);
    }

    @Test
    public void captchaSolvedHandsOnItsResult() throws Exception {
        SdkManager.getInstance().startCaptchaInitiative(callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CaptchaActivity page = open(CaptchaActivity.class, started);
        // The confirm payload carries challenge, validate and seccode; the callback gets exactly
        // one ok answer that contains them.
        callNative(page.webView, "confirm", "{\"challenge\":\"c1\",\"validate\":\"v1\",\"seccode\":\"s1\"}", "1");
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("ok ") && results.get(0).contains("\"validate\":\"v1\""));
    }

    @Test
    public void accountProtectNoticeClosed() {
        UserInfoModel user = new UserInfoModel();
        user.uid = "100001";
        UserDbManager.getInstance().setCurrentUser(user);
        // With a current user, registering the protect callback starts AccountProtectActivity;
        // backing out of it gives one ok answer with the notice text.
        SdkManager.getInstance().registerProtectCallback(callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AccountProtectActivity notice = open(AccountProtectActivity.class, started);
        notice.onBackPressed();
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("ok 你的账号已开启保护"));
        UserDbManager.getInstance().clearCurrentUser();
    }
}
