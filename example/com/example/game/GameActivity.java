/*
 * Demonstrates a game's calls into the TorsaTo host singleton and into GSCloudStorage, with every
 * listener only printing what comes back through say. The expected order is initSdk, login,
 * enterGame, cloud saves, pay, exit and logout. login keeps the UserInfo that the cloud "register"
 * step reads. Any cloud success whose bundle holds an archiveId stores it, and the later download
 * step uses it.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.GSCloudStorage;
import unnamed.ResultCallback;

/** A short game: what a game does with the host framework, printing each callback. */
public class GameActivity extends Activity {
    /**
     * Taken once from the singleton, so every method of this activity talks to the same host
     * object.
     */
    private final TorsaTo host = TorsaTo.getInstance();
    /**
     * Null until a login succeeds; cloudSaves("register") dereferences it, so running that step
     * before a successful login throws NullPointerException.
     */
    private UserInfo user;
    /**
     * Package-private and written only by the printing callbacks; null until a cloud result
     * carries an "archiveId", and the default cloud step downloads whatever it holds.
     */
    String archiveId;

    static void say(String line) {
        System.out.println("[game] " + line);
    }

    public void initSdk() {
        // The channel settings go to the host before init is called; the server id and name here
        // match the ones enterGame and pay send.
        Map<String, String> params = new HashMap<>();
        params.put("channel_sdk_is_debug", "Yes");
        params.put("channel_merchant_id", "1");
        params.put("channel_app_id", "180");
        params.put("channel_server_id", "378");
        params.put("channel_server_name", "一区");
        params.put("channel_app_key", "demo-app-key");
        host.setCustomParams(params);
        host.init(this, new TorsaTo.InitListener() {
            public void onSuccess() {
                say("init onSuccess");
            }

            public void onFailed(String msg) {
                say("init onFailed " + msg);
            }
        });
    }

    public void login() {
        host.login(this, new TorsaTo.LoginListener() {
            public void onSuccess(UserInfo user) {
                GameActivity.this.user = user;
                say("login onSuccess uid=" + user.getUid() + " username=" + user.getUsername() + " token="
                        + user.getToken());
            }

            public void onFailed(String msg) {
                say("login onFailed " + msg);
            }

            public void onCancel() {
                say("login onCancel");
            }
        });
    }

    public void enterGame(int type) {
        RoleInfo role = new RoleInfo();
        role.setServerId("378");
        role.setServerName("一区");
        role.setRoleId("10001");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        // The report type is passed through unchanged; RunGame sends 1 and then 2 for the same
        // role.
        host.submitRoleInfo(this, role, type);
        say("submitRoleInfo type " + type + " sent");
    }

    /** Cloud saves: the game calls GSCloudStorage itself, with the signed-in player. */
    public void cloudSaves(String step, File folder) {
        GSCloudStorage saves = GSCloudStorage.getInstance();
        // Steps are matched by exact string, and any other value, "download" included, falls to
        // the default branch.
        switch (step) {
            case "init":
                saves.init(this, "180", "1.0.0", "example");
                say("cloud saves init sent");
                break;
            case "register":
                saves.register(user.getUid(), user.getToken(), Collections.singletonMap("role", "10001"), printing(step));
                break;
            case "upload":
                saves.uploadArchive(folder.getPath(), "第一关", System.currentTimeMillis(), printing(step));
                break;
            case "fetch":
                saves.fetchCloudInfo(printing(step));
                break;
            default:
                // Downloads the archive id captured by an earlier successful callback, into the
                // given folder.
                saves.downloadArchive(archiveId, folder.getPath(), printing(step));
        }
    }

    /**
     * One callback per step, labelled with the step name so that output from overlapping steps can
     * be told apart.
     */
    private ResultCallback<Bundle> printing(String step) {
        return new ResultCallback<Bundle>() {
            public void onSuccess(Bundle result) {
                // Only a non-null archiveId overwrites the field, so a later success without one
                // keeps the id saved earlier.
                if (result != null && result.getString("archiveId") != null) archiveId = result.getString("archiveId");
                say(step + " onSuccess" + (result == null ? "" : " " + result));
            }

            public void onFailure(String msg, String code) {
                say(step + " onFailure " + code + " " + msg);
            }

            public void onComplete() {
                say(step + " onComplete");
            }
        };
    }

    public void logout() {
        host.logout(this, new TorsaTo.LogoutListener() {
            public void onSuccess() {
                say("logout onSuccess");
            }

            public void onFailed(String msg) {
                say("logout onFailed " + msg);
            }
        });
    }

    public void pay() {
        OrderInfo order = new OrderInfo();
        order.setSdkOrderId("sdk-1001");
        order.setCpOrderId("cp-1001");
        order.setGoodsName("60钻石");
        order.setAmount(6);
        order.setCount(60);
        // The server message is a JSON string whose sign field is given as a literal here.
        order.setServerMessage("{\"sign\":\"demo-order-sign\"}");
        RoleInfo role = new RoleInfo();
        role.setServerId("378");
        role.setRoleId("10001");
        role.setRoleName("勇者");
        host.pay(this, order, role, new TorsaTo.PayListener() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
                say("pay onSuccess " + sdkOrderId + " " + cpOrderId);
            }

            public void onFailed(String cpOrderId, String msg) {
                say("pay onFailed " + cpOrderId + " " + msg);
            }

            public void onCancel(String cpOrderId) {
                say("pay onCancel " + cpOrderId);
            }
        });
    }

    public void exit() {
        host.exit(this, new TorsaTo.ExitListener() {
            public void onSuccess() {
                say("exit onSuccess");
            }

            public void onFailed(String msg) {
                say("exit onFailed " + msg);
            }
        });
    }
}
