/*
 * Stand-in for the SDK business server's core calls and the CDN/route config server (which cannot be had here):
 * the config, activation, country list, sign-in (an unknown account is registered, a known one needs its password),
 * kept logins, roles and zones of signed-in users, and notices. It answers from the request and the accounts,
 * sessions and records it keeps.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreEndpoints {
    public static final int WRONG_PASSWORD = 500002, NOT_SIGNED_IN = 500003;
    private static volatile CoreEndpoints current;

    /** account -> password; token -> account; account -> uid. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>(),
            uids = new ConcurrentHashMap<>();
    public final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<>()),
            roles = Collections.synchronizedList(new ArrayList<>()), zones = Collections.synchronizedList(new ArrayList<>()),
            notices = Collections.synchronizedList(new ArrayList<>());
    /** The plug-in switch (sdk_switch.bgc_plugin) the CDN config gives: off unless a run turns it on. */
    public volatile int bgcPlugin;

    /** The endpoints of the server started last. */
    public static CoreEndpoints current() {
        return current;
    }

    static void register(StandInServer s) {
        CoreEndpoints e = new CoreEndpoints();
        current = e;
        s.on("/sdk/cdn_config", req -> ok(e.cdnConfig(req, s.url())));
        s.on("/sdk/route_config", req -> ok(Map.of("lines", List.of(s.url()))));
        s.on("/api/client/activate", req -> {
            e.activations.add(req.pick("app_id", "udid", "buvid", "sdk_ver"));
            return ok(Map.of("activated", e.activations.size()));
        });
        s.on("/api/client/country_list", req -> ok(List.of(country("86", "中国大陆"), country("852", "中国香港"),
                country("853", "中国澳门"), country("886", "中国台湾"))));
        s.on("/api/client/login", e::login);
        s.on("/api/client/auto_login", req -> {
            String account = e.sessions.get(String.valueOf(req.param("access_key")));
            return account == null ? fail(NOT_SIGNED_IN, "登录已过期") : ok(e.user(account, req.param("access_key")));
        });
        s.on("/api/client/create_role", req -> e.record(req, e.roles, "role_name", "role_id", "server_id"));
        s.on("/api/client/notify_zone", req -> e.record(req, e.zones, "cp_server_id", "cp_server_name", "role_id", "role_name"));
        s.on("/api/client/notice_list", req -> ok(Map.of("list", e.notices)));
    }

    private StandInServer.Reply login(StandInServer.Req req) {
        String account = req.param("user_id"), pwd = req.param("pwd");
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) return fail(500001, "账号或密码为空");
        String known = passwords.putIfAbsent(account, pwd);
        if (known != null && !known.equals(pwd)) return fail(WRONG_PASSWORD, "账号或密码错误");
        uids.computeIfAbsent(account, a -> String.valueOf(100000 + uids.size() + 1));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return ok(user(account, token));
    }

    /** Records the call's fields for the signed-in user of its access_key; refused without one. */
    private StandInServer.Reply record(StandInServer.Req req, List<Map<String, String>> into, String... names) {
        String account = sessions.get(String.valueOf(req.param("access_key")));
        if (account == null) return fail(NOT_SIGNED_IN, "未登录或者登录已过期");
        Map<String, String> r = req.pick(names);
        r.put("uid", uids.get(account));
        into.add(r);
        return ok(r);
    }

    private Map<String, Object> user(String account, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", uids.get(account));
        u.put("username", account);
        u.put("access_token", token);
        u.put("expires", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        u.put("realname_verified", "1");
        u.put("login_type", "account");
        return u;
    }

    /** The SDK's switches for the asking app; links point at this server. */
    private Map<String, Object> cdnConfig(StandInServer.Req req, String base) {
        Map<String, Object> sw = new LinkedHashMap<>();
        sw.put("auto_login_use_cache", 1);
        sw.put("config_init_timeout", 5000);
        sw.put("config_init_switch_times", -1);
        sw.put("config_login_timeout", 5000);
        sw.put("config_activate_interval_time", 180000);
        sw.put("config_login_switch_times", -1);
        sw.put("android_head_connect_timeout", 1500);
        sw.put("android_head_so_timeout", 1500);
        sw.put("android_connect_timeout", 5000);
        sw.put("android_so_timeout", 5000);
        sw.put("guest_update_realname_verified", 1);
        sw.put("useNewSSOLogin", 1);
        sw.put("queryOrderDelayMillis", 2000);
        sw.put("retryCount", 2);
        sw.put("delayMillis", 5000);
        sw.put("cobbler", 1);
        sw.put("bgc_plugin", bgcPlugin);
        sw.put("licenceUrl", base + "/blackboard/account-useragreement.html");
        sw.put("privacyUrl", base + "/blackboard/privacy-h5.html");
        sw.put("serviceUrl", base + "/yhxy/");
        sw.put("realNameUrl", base + "/sdk/authentication");
        sw.put("sdkYHXYJointUrl", base + "/sdkyhxy/joint/h5/");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("sdk_switch", sw);
        c.put("channelConfig", Map.of("readCache", false, "version", String.valueOf(req.param("sdk_ver"))));
        c.put("error_code", Map.of(String.valueOf(WRONG_PASSWORD), "账号或密码错误",
                String.valueOf(NOT_SIGNED_IN), "未登录或者登录已过期"));
        c.put("baseCmptConfigNew", Map.of("heartbeats", 1, "isEncrypt", "0",
                "trackData", Map.of("logState", "1", "androidPercent", 101, "strategy", List.of())));
        c.put("dynamic", Map.of("dynamicState", "0", "androidPercent", 0, "strategy", List.of()));
        return c;
    }

    private static Map<String, String> country(String code, String name) {
        return Map.of("code", code, "name", name);
    }
}
