package com.example.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvalio.base.LoginActivity;
import com.calvalio.pub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.CoreEndpoints;
import standin.StandInServer;

/**
 * Runs the example game under Robolectric (the Android host) with the stand-in server on loopback:
 * attach, init, login (typing into the login screen), role reports and logout. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {
    @Test
    public void play() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            GameActivity.say("attach: application " + RuntimeEnvironment.getApplication().getClass().getName()
                    + " created, stand-in server at " + server.url());
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

            game.initSdk();
            settle(1500);

            game.login();
            Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, screen).setup().get();
            GameActivity.say("login screen open: typing account player1 and a password");
            ((EditText) login.findViewById(R.id.gsc_et_login_account)).setText("player1");
            ((EditText) login.findViewById(R.id.gsc_et_login_password)).setText("secret");
            login.findViewById(R.id.gsc_btn_login).performClick();
            settle(1500);

            game.enterGame(1);
            shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            game.enterGame(2);
            settle(1000);
            GameActivity.say("stand-in server recorded zones " + CoreEndpoints.current().zones + ", roles "
                    + CoreEndpoints.current().roles);

            game.logout();
            settle(500);
        } finally {
            server.stop();
        }
    }

    /** Lets the SDK's requests finish and their callbacks run on the main thread. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
