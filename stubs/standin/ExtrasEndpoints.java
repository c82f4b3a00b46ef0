/*
 * Stand-in for the SDK server's smaller services (which cannot be had here): force-update configs, the floating
 * ball's config, friends-relationship authorisation, free items, order resume, the H5 cashier's order query and PayPal
 * check, and the agreement and captcha pages the web container shows. It answers from the request and from what it
 * keeps: the versions and floating configs published per app, the users who granted authorisation, the free items
 * claimed and the orders it knows. Billing is a plain stand-in: an order stays unpaid.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtrasEndpoints {
    public static final int NO_ORDER = 800404, UNPAID = 800301, CLAIMED = 800501;
    private static volatile ExtrasEndpoints current;

    /** app_id -> the update config published for it; app_id -> its floating config. */
    private final Map<String, Map<String, Object>> releases = new ConcurrentHashMap<>(), floating = new ConcurrentHashMap<>();
    /** order_id -> the order (uid, total_amount, pay_status). */
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** uids that granted friends authorisation; uid + sku of each free item claimed. */
    private final Set<String> granted = ConcurrentHashMap.newKeySet(), claimed = ConcurrentHashMap.newKeySet();

    /** The endpoints of the server started last. */
    public static ExtrasEndpoints current() {
        return current;
    }

    static void register(StandInServer s) {
        ExtrasEndpoints e = new ExtrasEndpoints();
        current = e;
        s.on("/sdkyhxy/joint/h5/*", req -> page("用户协议（第" + req.param("level") + "级）",
                "'confirm','{}'", "同意", "'cancel','{}'", "不同意"));
        s.on("/captcha/h5", req -> {
            String challenge = UUID.randomUUID().toString().replace("-", "");
            String validate = Integer.toHexString((challenge + req.param("type")).hashCode());
            String result = "{&quot;challenge&quot;:&quot;" + challenge + "&quot;,&quot;validate&quot;:&quot;" + validate
                    + "&quot;,&quot;seccode&quot;:&quot;" + validate + "&quot;}";
            return page("安全验证", "'confirm','" + result + "'", "完成验证", "'cancel','{}'", "取消");
        });
        s.on("/api/client/force_update", req -> ok(e.releases.get(String.valueOf(req.param("app_id")))));
        s.on("/api/client/floating_config", req -> ok(e.floating.getOrDefault(String.valueOf(req.param("app_id")), Map.of())));
        s.on("/game/sr/authority/query", req -> e.signedIn(req) == null ? notSignedIn()
                : ok(e.granted.contains(e.signedIn(req)) ? Map.of("scope", "USER_RELATION") : Map.of()));
        s.on("/game/sr/authority/grant", req -> {
            if (e.signedIn(req) == null) return notSignedIn();
            e.granted.add(e.signedIn(req));
            return ok(Map.of("scope", "USER_RELATION"));
        });
        s.on("/game/sr/authority/revoke", req -> {
            if (e.signedIn(req) == null) return notSignedIn();
            return e.granted.remove(e.signedIn(req)) ? ok(Map.of()) : fail(400, "尚未授权");
        });
        s.on("/api/client/free_item", req -> {
            if (e.signedIn(req) == null) return notSignedIn();
            if (!e.claimed.add(e.signedIn(req) + "/" + req.param("sku_id"))) return fail(CLAIMED, "已领取过该道具");
            return ok(req.pick("server_id", "instance_id", "sku_id"));
        });
        s.on("/api/client/order_resume", req -> {
            if (e.signedIn(req) == null) return notSignedIn();
            Map<String, Object> order = e.orders.get(String.valueOf(req.param("order_id")));
            if (order == null || !order.get("uid").equals(req.param("uid"))) return fail(NO_ORDER, "订单不存在");
            if (!String.valueOf(order.get("total_amount")).equals(req.param("total_amount")))
                return fail(NO_ORDER, "订单金额不符");
            return ok(order);
        });
        s.on("/api/client/query_pay_order", req -> {
            Map<String, Object> order = e.orders.get(String.valueOf(req.param("order_id")));
            return order == null ? fail(NO_ORDER, "订单不存在") : ok(order);
        });
        s.on("/api/client/paypal_verify", req -> {
            Map<String, Object> order = e.orders.get(String.valueOf(req.param("order_id")));
            if (order == null) return fail(NO_ORDER, "订单不存在");
            return "1".equals(order.get("pay_status")) ? ok(order) : fail(UNPAID, "订单未支付");
        });
    }

    /** Publishes an app's newest version: a client below it must update. */
    public void publish(String appId, String versionCode, String description, String nativeLink, String h5Link, long bytes) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("android_game_version", versionCode);
        r.put("version_description", description);
        r.put("native_link", nativeLink);
        r.put("h5_link", h5Link);
        r.put("android_pkg_size", String.valueOf(bytes));
        releases.put(appId, r);
    }

    /** Sets an app's floating config: the live part the float ball reads. */
    public void setLive(String appId, String areaId, int guideCount, String downloadUrl, boolean enabled) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("area_id", areaId);
        live.put("guide_display_num", guideCount);
        live.put("bili_app_download_url", downloadUrl);
        live.put("is_enable", enabled ? 1 : 0);
        floating.put(appId, Map.of("live", live));
    }

    /** Records an unpaid order of a user, as the billing service would on a purchase. */
    public void addOrder(String orderId, String uid, String totalAmount) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", orderId);
        o.put("uid", uid);
        o.put("total_amount", totalAmount);
        o.put("pay_status", "0");
        orders.put(orderId, o);
    }

    /** The caller's uid when it names one with an access key, else null. */
    private String signedIn(StandInServer.Req req) {
        String uid = req.param("uid"), key = req.param("access_key");
        return uid == null || uid.isEmpty() || key == null || key.isEmpty() ? null : uid;
    }

    /** A page with two buttons, each calling the container's bridge with (handler, data). */
    private static StandInServer.Reply page(String title, String yes, String yesText, String no, String noText) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><button onclick=\"BiliJsObject.callNative(" + yes + ",'1')\">" + yesText
                + "</button> <button onclick=\"BiliJsObject.callNative(" + no + ",'2')\">" + noText + "</button></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply notSignedIn() {
        return fail(CoreEndpoints.NOT_SIGNED_IN, "未登录或者登录已过期");
    }
}
