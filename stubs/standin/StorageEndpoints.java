/*
 * Stand-in for the cloud-save server: the config, account and storage endpoints and the probe path. It keeps each
 * player's registration and saves (zip bytes, desc, time, size, MD5, game version) in memory. Bodies come as
 * multipart/form-data (like a real server, it reads no other multipart type); replies are {"code","message","data"}
 * with "0000" for success.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class StorageEndpoints {
    /** One stored save. */
    private static final class Save {
        String id, name, desc, gameVersion, md5;
        long time, size;
        byte[] bytes;
    }

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Save>> saves = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        StorageEndpoints e = new StorageEndpoints();
        s.on("/ping", req -> StandInServer.Reply.status(200));
        s.on("/config/getConfig", req -> reply("0000", "success", new JSONObject().put("configItems", new JSONArray()
                .put(new JSONObject().put("key", "domain").put("values", new JSONArray().put(s.url())))
                .put(new JSONObject().put("key", "ping").put("values", new JSONArray().put("127.0.0.1"))))));
        s.on("/account/registerAccount", e::registerAccount);
        s.on("/storage/listStorage", req -> e.withPlayer(req, e::list));
        s.on("/storage/uploadStorage", req -> e.withPlayer(req, e::upload));
        s.on("/storage/downloadStorage", req -> e.withPlayer(req, e::download));
        s.on("/storage/deleteStorage", req -> e.withPlayer(req, e::delete));
    }

    private interface PlayerHandler {
        StandInServer.Reply handle(String player, Map<String, StandInServer.Part> parts) throws Exception;
    }

    private StandInServer.Reply registerAccount(StandInServer.Req req) throws Exception {
        Map<String, StandInServer.Part> parts = StandInServer.parts(req);
        String player = player(parts), token = text(parts, "accessToken");
        if (player == null || token == null || text(parts, "channelId") == null) {
            return reply("4001", "参数错误", null);
        }
        boolean known = tokens.containsKey(player);
        tokens.put(player, token);
        return known ? reply("4103", "账号已注册", null) : reply("0000", "success", null);
    }

    /** Answers for a registered player whose token matches. */
    private StandInServer.Reply withPlayer(StandInServer.Req req, PlayerHandler handler) throws Exception {
        Map<String, StandInServer.Part> parts = StandInServer.parts(req);
        String player = player(parts);
        if (player == null || !tokens.containsKey(player)) {
            return reply("4101", "账号未注册", null);
        }
        if (!tokens.get(player).equals(text(parts, "accessToken"))) {
            return reply("4102", "登录已失效", null);
        }
        return handler.handle(player, parts);
    }

    private StandInServer.Reply list(String player, Map<String, StandInServer.Part> parts) throws Exception {
        List<Save> own = saves.getOrDefault(player, new ArrayList<>());
        int size = Integer.parseInt(text(parts, "pageSize")), page = Integer.parseInt(text(parts, "pageNo"));
        JSONArray files = new JSONArray();
        synchronized (own) {
            for (int i = own.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
                Save save = own.get(i);
                files.put(new JSONObject().put("archiveId", save.id).put("archiveName", save.name)
                        .put("archiveDesc", save.desc).put("archiveTime", save.time).put("archiveSize", save.size)
                        .put("gameVersion", save.gameVersion));
            }
        }
        return reply("0000", "success", new JSONObject().put("files", files).put("total", own.size()));
    }

    private StandInServer.Reply upload(String player, Map<String, StandInServer.Part> parts) throws Exception {
        StandInServer.Part file = parts.get("multipartFile");
        if (file == null) {
            return reply("4001", "参数错误", null);
        }
        Save save = new Save();
        save.id = UUID.randomUUID().toString();
        save.name = text(parts, "archiveName");
        save.desc = text(parts, "archiveDesc");
        save.gameVersion = text(parts, "gameVersion");
        save.time = Long.parseLong(text(parts, "archiveTime"));
        save.size = Long.parseLong(text(parts, "archiveSize"));
        save.md5 = text(parts, "archiveMd5");
        save.bytes = file.body;
        if (save.size != save.bytes.length || !StandInServer.hex("MD5", save.bytes).equalsIgnoreCase(save.md5)) {
            return reply("4201", "存档校验失败", null);
        }
        List<Save> own = saves.computeIfAbsent(player, k -> new ArrayList<>());
        synchronized (own) {
            own.add(save);
        }
        return reply("0000", "success", null);
    }

    private StandInServer.Reply download(String player, Map<String, StandInServer.Part> parts) {
        Save save = find(player, text(parts, "archiveId"), false);
        return save == null ? reply("4204", "存档不存在", null)
                : new StandInServer.Reply(200, "application/zip", save.bytes);
    }

    private StandInServer.Reply delete(String player, Map<String, StandInServer.Part> parts) {
        return find(player, text(parts, "archiveId"), true) == null ? reply("4204", "存档不存在", null)
                : reply("0000", "success", null);
    }

    private Save find(String player, String id, boolean remove) {
        List<Save> own = saves.getOrDefault(player, new ArrayList<>());
        synchronized (own) {
            for (Save save : own) {
                if (save.id.equals(id)) {
                    if (remove) {
                        own.remove(save);
                    }
                    return save;
                }
            }
        }
        return null;
    }

    private static String player(Map<String, StandInServer.Part> parts) {
        String game = text(parts, "gameId"), user = text(parts, "userId");
        return game == null || user == null ? null : game + "/" + user;
    }

    private static StandInServer.Reply reply(String code, String message, JSONObject data) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("message", message);
            return StandInServer.Reply.json((data == null ? json : json.put("data", data)).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a part; an empty one counts as missing. */
    private static String text(Map<String, StandInServer.Part> parts, String name) {
        StandInServer.Part part = parts.get(name);
        return part == null || part.body.length == 0 ? null : new String(part.body, StandardCharsets.UTF_8);
    }
}
