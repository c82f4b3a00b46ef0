package com.dorrelix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.base.socializelib.interfcace.ShareLisener;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.SharePresenter;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the share tests share: a fresh host activity and config holder, waiting for the server's answers, and a
 * listener that writes down each share's outcome.
 */
public final class ShareTesting {
    private ShareTesting() {
    }

    /** A new host activity (so the SDK keeps this test's application) and no share config held. */
    public static Activity freshHost() throws Exception {
        java.lang.reflect.Field application = CommonUtils.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.setHostActivity(host);
        ShareCDNConfig.INSTANCE = null;
        return host;
    }

    /** The share config of this game, fetched from the stand-in server and held. */
    public static void fetchShareConfig(String appId) throws InterruptedException {
        UpDataModel.setApp_id(appId);
        SharePresenter.getShareConfig();
        await(() -> ShareCDNConfig.getInstance().mShareResModel != null);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Writes each outcome into results as "success|failure|cancel media code[ msg]". */
    public static ShareLisener recorder(List<String> results) {
        return new ShareLisener() {
            @Override
            public void onSuccess(String media, int code) {
                results.add("success " + media + " " + code);
            }

            @Override
            public void onFailure(String media, int code, String msg) {
                results.add("failure " + media + " " + code + " " + msg);
            }

            @Override
            public void onCancel(String media, int code) {
                results.add("cancel " + media + " " + code);
            }
        };
    }
}
