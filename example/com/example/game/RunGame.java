/*
 * Drives GameActivity end to end under Robolectric against StandInServer. After each SDK call,
 * settle pumps the main looper for real time so network replies and callbacks land before the next
 * step. Robolectric only records the SDK screens the game starts. nextScreen takes them from the
 * shadow application's queue, the run builds them by hand and clicks their widgets as a player
 * would. The server is stopped in the finally block whatever happens in between.
 */
package com.example.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.base.gsc_data.service.DataService;
import com.calvalio.base.LoginActivity;
import com.calvalio.login_out.LoginOutActivity;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.pub.R;
import com.torsato.TorsaTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.CoreEndpoints;
import standin.DataEndpoints;
import standin.StandInServer;

/**
 * Runs the example game under Robolectric (the Android host) with the stand-in server on loopback:
 * attach, init, login (typing into the login screen), role reports, the game in front and behind with the heartbeat,
 * pay (the billing stand-in answers unpaid), exit, logout and destroy. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {
    @Test
    public void play() throws Exception {
        // Started before the activity exists so the SDK's first requests already have a server to
        // reach.
        StandInServer server = StandInServer.start();
        try {
            GameActivity.say("attach: application " + RuntimeEnvironment.getApplication().getClass().getName()
                    + " created, stand-in server at " + server.url());
            // setup() runs the activity through create, start and resume before the host is told
            // about it.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // The system's part, which Robolectric leaves out: binding DataService reaches a running instance.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(game, DataService.class), Robolectric.setupService(DataService.class).onBind(null));
            // The host is told explicitly that the game is in front, because nothing else in this
            // run reports the activity's lifecycle to it.
            TorsaTo.getInstance().onResume(game);

            game.initSdk();
            settle(1500);

            game.login();
            // login starts a screen that Robolectric records but never opens, so its intent is
            // built into a LoginActivity here.
            Intent screen = nextScreen();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, screen).setup().get();
            GameActivity.say("login screen open: typing account player1 and a password");
            ((EditText) login.findViewById(R.id.gsc_et_login_account)).setText("player1");
            ((EditText) login.findViewById(R.id.gsc_et_login_password)).setText("secret");
            // The click submits the typed account; the reply and the game's login callback arrive
            // during the following settle.
            login.findViewById(R.id.gsc_btn_login).performClick();
            settle(1500);

            game.enterGame(1);
            // idleFor advances the looper's clock by two seconds without real waiting, so posts
            // delayed between the two role reports run first.
            shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            game.enterGame(2);
            settle(1000);
            GameActivity.say("stand-in server recorded zones " + CoreEndpoints.current().zones + ", roles "
                    + CoreEndpoints.current().roles);

            // Two folders under the app's files dir: saves is uploaded and restored receives the
            // download.
            File saves = new File(game.getFilesDir(), "saves"), restored = new File(game.getFilesDir(), "restored");
            new File(saves, "sub").mkdirs();
            Files.write(new File(saves, "slot1.sav").toPath(), "level=1;gold=30".getBytes());
            Files.write(new File(saves, "sub/meta.json").toPath(), "{\"hero\":\"勇者\"}".getBytes());
            // The order matters: download comes last so that an archiveId caught by an earlier
            // step's callback is already stored.
            for (String step : new String[]{"init", "register", "upload", "fetch", "download"}) {
                game.cloudSaves(step, step.equals("download") ? restored : saves);
                settle(1500);
            }
            GameActivity.say("restored files " + Arrays.toString(restored.list()));

            GameActivity.say("heartbeats the stand-in realtime server got: " + DataEndpoints.current().heartbeats.size()
                    + "; floating ball shown: " + (game.findViewById(R.id.iv_gsc_float_ball) != null));

            game.pay();
            MinorAntiPayActivity pay = Robolectric.buildActivity(MinorAntiPayActivity.class, nextScreen()).setup().get();
            // The first child of the content frame is the pay screen's root view; its fourth child
            // is pressed by position.
            ViewGroup payView = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
            GameActivity.say("pay screen open: pressing " + ((android.widget.TextView) payView.getChildAt(3)).getText());
            payView.getChildAt(3).performClick();
            settle(1500);

            TorsaTo.getInstance().onStop(game);
            GameActivity.say("game behind: floating ball shown: " + (game.findViewById(R.id.iv_gsc_float_ball) != null));
            // Sixty seconds of looper time pass while the game is behind, so the heartbeat count
            // after onResume can be compared with the earlier one.
            shadowOf(getMainLooper()).idleFor(60, TimeUnit.SECONDS);
            TorsaTo.getInstance().onResume(game);
            settle(1000);
            GameActivity.say("game in front again: heartbeats now " + DataEndpoints.current().heartbeats.size());

            game.exit();
            Robolectric.buildActivity(LoginOutActivity.class, nextScreen()).setup();
            // The exit screen shows its confirmation as an AlertDialog, which is fetched as the
            // latest one shown.
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            GameActivity.say("exit dialog: " + shadowOf(confirm).getMessage() + " pressing "
                    + confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(200);

            game.logout();
            settle(500);
            TorsaTo.getInstance().onDestroy(game);
            settle(500);
        } finally {
            server.stop();
        }
    }

    /** The next SDK screen started (the permission request of init left aside). */
    private static Intent nextScreen() {
        // Started intents with no component, such as init's permission request, are skipped by
        // recursion; null comes back once the queue is empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent() == null ? nextScreen() : next;
    }

    /** Lets the SDK's requests finish and their callbacks run on the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // Waits on the wall clock: idle runs the tasks already due and the 20 ms sleep lets worker
        // threads progress, so each call takes about millis even when nothing is pending.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
