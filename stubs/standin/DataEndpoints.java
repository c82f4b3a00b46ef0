/*
 * Stand-in for the realtime data server, the log collector and the billing server (which cannot be had here): the
 * realtime CDN and business configs (the heartbeat interval it keeps), heartbeats (recorded; each answer carries the
 * anti-addiction events queued for that player, says whether the player is a tourist, and says when the player's
 * session was revoked), data reports, the collector's timing logs (refused unless L-Sign is the body's SHA-256) and
 * tracking events, and orders. Billing always answers unpaid: only a test may set paid.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DataEndpoints {
    public static final int SESSION_INVALID = -101, UNPAID = 7001, NO_SIGN = 7002;
    private static volatile DataEndpoints current;

    /** The heartbeat interval the configs give, in seconds. */
    public volatile int intervalSeconds = 30;
    /** Orders are paid only when a test sets this. */
    public volatile boolean paid;
    /** While true the realtime server answers 503. */
    public volatile boolean down;
    public final Set<String> tourists = ConcurrentHashMap.newKeySet(), revoked = ConcurrentHashMap.newKeySet();
    private final Map<String, Queue<Map<String, Object>>> events = new ConcurrentHashMap<>();
    public final List<Map<String, String>> heartbeats = Collections.synchronizedList(new ArrayList<>()),
            dataUps = Collections.synchronizedList(new ArrayList<>()), orders = Collections.synchronizedList(new ArrayList<>());
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>()),
            tracks = Collections.synchronizedList(new ArrayList<>());

    /** The endpoints of the server started last. */
    public static DataEndpoints current() {
        return current;
    }

    /** Queues an anti-addiction event for the player's next heartbeat (action 1 a notice, 2 the end of play). */
    public void queueEvent(String uid, String view, int action, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("view", view);
        e.put("action", action);
        e.put("touristMark", tourists.contains(uid) ? 1 : 0);
        e.put("message", message);
        events.computeIfAbsent(uid, k -> new ConcurrentLinkedQueue<>()).add(e);
    }

    static void register(StandInServer s) {
        DataEndpoints d = new DataEndpoints();
        current = d;
        s.on("/realtime/cdn_config", req -> d.realtime(() -> json(Map.of("heartbeat_interval", d.intervalSeconds))));
        s.on("/realtime/config", req -> d.realtime(() -> ok(Map.of("heartbeat_interval", d.intervalSeconds))));
        s.on("/realtime/heartbeat", req -> d.realtime(() -> d.heartbeat(req)));
        s.on("/realtime/data_up", req -> d.realtime(() -> {
            d.dataUps.add(new LinkedHashMap<>(req.params));
            return ok(Map.of());
        }));
        s.on("/collector/api/report", req -> {
            String sign = StandInServer.hex("SHA-256", req.text().getBytes(StandardCharsets.UTF_8));
            if (!sign.equals(req.headers.get("l-sign"))) return StandInServer.Reply.status(401);
            d.logs.add(req.text());
            return ok(Map.of());
        });
        s.on("/collector/api/track", req -> {
            d.tracks.add(req.text());
            return ok(Map.of());
        });
        s.on("/api/client/pay", d::pay);
    }

    private StandInServer.Reply realtime(java.util.function.Supplier<StandInServer.Reply> answer) {
        return down ? StandInServer.Reply.status(503) : answer.get();
    }

    private StandInServer.Reply heartbeat(StandInServer.Req req) {
        String uid = String.valueOf(req.param("uid"));
        heartbeats.add(new LinkedHashMap<>(req.params));
        if (revoked.contains(uid)) return fail(SESSION_INVALID, "账号登录已失效，请重新登录");
        List<Map<String, Object>> due = new ArrayList<>();
        Queue<Map<String, Object>> queue = events.get(uid);
        for (Map<String, Object> e; queue != null && (e = queue.poll()) != null; ) due.add(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        m.put("ts", System.currentTimeMillis());
        m.put("recRate", intervalSeconds);
        m.put("data", Map.of("event_list", due, "user_info", Map.of("tour_mark", tourists.contains(uid) ? 1 : 0)));
        return json(m);
    }

    private StandInServer.Reply pay(StandInServer.Req req) {
        Map<String, String> order = new LinkedHashMap<>(req.params);
        if (order.getOrDefault("order_sign", "").isEmpty()) return fail(NO_SIGN, "订单签名缺失");
        order.put("order_no", "B" + (orders.size() + 1) + System.currentTimeMillis());
        order.put("status", paid ? "paid" : "unpaid");
        orders.add(order);
        if (!paid) return fail(UNPAID, "订单未支付");
        return ok(Map.of("order_no", order.get("order_no"), "out_trade_no",
                String.valueOf(order.get("out_trade_no")), "total_fee", String.valueOf(order.get("total_fee"))));
    }
}
