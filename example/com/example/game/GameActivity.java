package com.example.game;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** A short game: what a game does with the host framework, printing each callback. */
public class GameActivity extends Activity {
    private final TorsaTo host = TorsaTo.getInstance();

    static void say(String line) {
        System.out.println("[game] " + line);
    }

    public void initSdk() {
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
        host.submitRoleInfo(this, role, type);
        say("submitRoleInfo type " + type + " sent");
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
}
