/*
 * Tests SocializeAPI login for QQ, WeChat, Bili and Apple under Robolectric. setUp builds a host
 * activity, resets isInit so init runs again, and configures the WeChat app id "wx-app". Each
 * login is started from that activity, and the test builds the activity it launched from the
 * recorded intent. It then feeds the answer that the other app or web page would give. The
 * listener turns every callback into a string in results, so each test compares the exact sequence
 * of outcomes.
 */
package com.base.socializelib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.ui.BaseWXLoginEntryActivity;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.pub.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocializeLoginTest {
    /**
     * The list keeps callbacks in arrival order and is cleared between steps within a test.
     */
    private final List<String> results = new ArrayList<>();
    private final ILoginListener listener = new ILoginListener() {
        @Override
        public void onFailure(String media, String msg) {
            results.add("failure " + media + " " + msg);
        }

        @Override
        public void onWeChatLoginSuccess(String code) {
            results.add("wechat " + code);
        }

        @Override
        public void onQQLoginSuccess(String openId, String accessToken) {
            results.add("qq " + openId + " " + accessToken);
        }

        @Override
        public void onBiliLoginSuccess(String code) {
            results.add("bili " + code);
        }

        @Override
        public void onAppLoginSuccess(String code) {
            results.add("apple " + code);
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this reset, init would keep the config and activity from an earlier test.
        SocializeAPI.isInit = false;
        SocializeAPI.init(game, new SocializeConfig.Builder(game).weixin("wx-app").build());
    }

    private String string(String name) {
        // Expected messages are looked up by resource name, so the assertions hold whatever the
        // string's text is.
        return game.getString(ResourceUtil.getStringId(game, name));
    }

    private void install(String packageName, String version, Bundle metaData) {
        // This registers a fake installed package with a version name and optional meta-data, so
        // the SDK's installed-app checks see it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void qqLoginNeedsTheAppAndReturnsItsToken() {
        SocializeAPI.getInstance().login(game, new QQLoginParam("qq-app"), listener);
        // Without QQ installed, login fails at once with "not installed" and reports the media as
        // QQ.
        assertEquals(Arrays.asList("failure QQ " + string("login_sdk_not_install")), results);
        results.clear();

        install("com.tencent.mobileqq", "8.9.0", null);
        SocializeAPI.getInstance().login(game, new QQLoginParam("qq-app"), listener);
        Intent start = shadowOf(game).getNextStartedActivityForResult().intent;
        QQLoginAssistActivity assist = Robolectric.buildActivity(QQLoginAssistActivity.class, start).setup().get();
        // Idling runs the launch that the assist activity posts, so its request to QQ has been
        // recorded.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult qq = shadowOf(assist).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        // A response with both openid and access_token gives a success with those two values.
        shadowOf(assist).receiveResult(qq.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "{\"openid\":\"o1\",\"access_token\":\"t1\"}"));
        assertEquals(Arrays.asList("qq o1 t1"), results);

        results.clear();
        SocializeAPI.getInstance().login(game, new QQLoginParam("qq-app"), listener);
        assist = Robolectric.buildActivity(QQLoginAssistActivity.class, shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(getMainLooper()).idle();
        qq = shadowOf(assist).getNextStartedActivityForResult();
        // A response without access_token is reported as a failed login.
        shadowOf(assist).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("response", "{\"openid\":\"o1\"}"));
        assertEquals(Arrays.asList("failure QQ " + string("login_failed")), results);
    }

    @Test
    public void weChatAnswerReachesTheLoginThroughTheEntryActivity() {
        // WeChat is not installed, yet login still starts the assist activity; the failure arrives
        // only after that activity is created and the looper idles.
        assertFalse(SocializeAPI.getInstance().isSupportWeCha(game));
        SocializeAPI.getInstance().login(game, new WeChatLoginParam("wx-app"), listener);
        Intent start = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(WxLoginAssistActivity.class, start).create();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("failure WEIXIN " + string("login_sdk_not_install")), results);
        results.clear();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c1";
        // An answer with errCode 0 passed to the entry activity reaches the listener as a WeChat
        // success with its code.
        entry.onResp(resp);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("wechat c1"), results);

        // Once the stored app id is cleared, setting up the entry activity takes the id from
        // UpDataModel.wxappid.
        BaseWXLoginEntryActivity.setmAppId(null);
        UpDataModel.wxappid = "wx-share";
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        assertEquals("wx-share", BaseWXLoginEntryActivity.mAppId);
    }

    @Test
    public void weChatLoginRegistersTheConfiguredAppAndKeepsALateAnswer() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The certificate from SocializeShareTest is installed so that the signature check treats
        // the package as WeChat.
        info.signatures = new Signature[]{new Signature(SocializeShareTest.WECHAT_CERT)};
        shadowOf(game.getPackageManager()).installPackage(info);
        assertTrue(SocializeAPI.getInstance().isSupportWeCha(game));
        // The first broadcast sent by the application carries the registration for the configured
        // app id.
        Intent registered = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals("weixin://registerapp?appid=wx-app", registered.getStringExtra("_mmessage_content"));

        SocializeAPI.getInstance().login(game, new WeChatLoginParam("wx-app"), listener);
        ActivityController<WxLoginAssistActivity> assist =
                Robolectric.buildActivity(WxLoginAssistActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        // Pausing and resuming the assist activity before the answer arrives stands for the user
        // coming back from WeChat. The answer that follows must still be delivered.
        assist.pause().resume();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c2";
        entry.onResp(resp);
        // Delivery of the late answer is delayed, so the looper is advanced by 1.5 seconds before
        // checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("wechat c2"), results);
    }

    @Test
    public void biliLoginNeedsTheAppAndReturnsItsCode() {
        SocializeAPI.getInstance().login(game, new BiliLoginParam("sub", "key"), listener);
        // Bili failures are reported with the media name DYNAMIC.
        assertEquals(Arrays.asList("failure DYNAMIC " + string("login_sdk_not_install")), results);
        results.clear();

        Bundle meta = new Bundle();
        // Bili counts as installed only with this meta-data key set, here to 1, on the package.
        meta.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        install("tv.danmaku.bili", "7.0.0", meta);
        SocializeAPI.getInstance().login(game, new BiliLoginParam("sub", "key"), listener);
        Intent start = shadowOf(game).getNextStartedActivity();
        BiliLoginAssistActivity assist = Robolectric.buildActivity(BiliLoginAssistActivity.class, start).setup().get();
        ShadowActivity.IntentForResult sso = shadowOf(assist).getNextStartedActivityForResult();
        // The app key from BiliLoginParam is passed to the Bili app as target_appkey.
        assertEquals("key", sso.intent.getStringExtra("target_appkey"));
        shadowOf(assist).receiveResult(sso.intent, Activity.RESULT_OK, new Intent().putExtra("code", "b1"));
        assertEquals(Arrays.asList("bili b1"), results);
    }

    /** A request of the login page (the page itself, or one of its icons and images). */
    private static WebResourceRequest request(boolean mainFrame) {
        // The two requests differ only in isForMainFrame, which decides whether an HTTP error
        // hides the page.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://appleid.apple.com/auth/authorize");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void appleLoginReadsTheCodeOrTheCancelFromTheRedirect() {
        SocializeAPI.getInstance().login(game, new AppLoginParam("client", "https://game.example/cb"), listener);
        Intent start = shadowOf(game).getNextStartedActivity();
        AppleLoginWebActivity page = Robolectric.buildActivity(AppleLoginWebActivity.class, start).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "wv_socialize_apple_login"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://appleid.apple.com/auth/authorize");
        // A 404 on a sub-resource leaves the WebView visible, while a 404 on the main frame hides
        // it.
        client.onReceivedHttpError(web, request(false), new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, web.getVisibility());
        client.onReceivedHttpError(web, request(true), new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, web.getVisibility());

        // A redirect to the callback URL whose fragment holds code=a1 gives an Apple success with
        // "a1".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/cb#code=a1&state=s");
        assertEquals(Arrays.asList("apple a1"), results);

        results.clear();
        // An error in the fragment is reported as a failed login under the media name DYNAMIC.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/cb#error=user_cancelled_authorize");
        assertEquals(Arrays.asList("failure DYNAMIC " + string("login_failed")), results);
    }
}
