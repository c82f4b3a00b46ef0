/*
 * Stand-in endpoints of the share area (com.dorrelix, com.bilibili.bplus.followingshare), whose servers cannot be had:
 * the share-channel config of a game, the CDN line config (new and old), the video-editor config of a deep link, the
 * channel icons the config names, and the feed image upload. Answers are made from the request.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

final class ShareEndpoints {
    /** The share channels in their order, with the name each shows. */
    private static final String[][] CHANNELS = {{"bili", "动态"}, {"wechat", "微信"}, {"qq", "QQ"},
            {"qqzone", "QQ空间"}, {"weibo", "微博"}, {"friendcircle", "朋友圈"}};
    private static final AtomicInteger uploads = new AtomicInteger();

    private ShareEndpoints() {
    }

    static void register(StandInServer s) {
        s.on("/api/client/share/config", ShareEndpoints::shareConfig);
        s.on("/share/icon/*", req -> new Reply(200, "image/png", icon(req.path.hashCode())));
        s.on("/share/line_config", req -> lineConfig(req, true));
        s.on("/share/line_config_old", req -> lineConfig(req, false));
        s.on("/api/client/third_party/config", ShareEndpoints::thirdPartyConfig);
        s.on("/api/v1/image/upload", ShareEndpoints::upload);
    }

    /** A game (app_id) gets every channel, set up with app ids made from its own; with no game, share is closed. */
    private static Reply shareConfig(Req req) throws Exception {
        String appId = req.param("app_id");
        if (appId == null || appId.isEmpty()) {
            return Reply.json(new JSONObject().put("code", 500068).put("message", "该游戏未开启分享").toString());
        }
        JSONObject config = new JSONObject().put("code", 0).put("share_title", "分享到").put("share_cancel_content", "取消");
        StringBuilder seq = new StringBuilder();
        for (String[] channel : CHANNELS) {
            seq.append(seq.length() == 0 ? "" : ",").append(channel[0]);
            config.put(channel[0] + "_content", new JSONObject()
                    .put("channel_app_id", channel[0] + "_" + appId)
                    .put("channel_icon", "http://" + req.headers.get("host") + "/share/icon/" + channel[0] + ".png")
                    .put("channel_name", channel[1]));
        }
        return Reply.json(config.put("channel_seq", seq).toString());
    }

    /** The line the request came in on goes first; only the new config (version 3) names https lines and picks them. */
    private static Reply lineConfig(Req req, boolean newConfig) throws Exception {
        if (newConfig && !"3".equals(req.param("version"))) {
            return Reply.json(new JSONObject().put("code", "-400").put("message", "version").toString());
        }
        String host = req.headers.get("host");
        JSONObject config = new JSONObject().put("code", "0").put("config_https", newConfig ? "1" : "0")
                .put("http_list", "http://" + host + ",http://config1.example");
        if (newConfig) config.put("http_lists", "https://" + host + ",https://config1.example");
        return Reply.json(config.toString());
    }

    /** The editors that can open the deep link: the app of the link itself, and a cut editor that takes the video path. */
    private static Reply thirdPartyConfig(Req req) throws Exception {
        String deepLink = req.param("deep_link");
        if (deepLink == null || deepLink.isEmpty()) {
            return Reply.json(new JSONObject().put("code", -400).put("message", "deep_link is missing").toString());
        }
        JSONArray data = new JSONArray()
                .put(new JSONObject().put("type", "BILI_VIDEO_EDIT").put("scheme", deepLink)
                        .put("token", "复制口令打开投稿：" + deepLink).put("download_url", "https://download.example/bili"))
                .put(new JSONObject().put("type", "BCUT_VIDEO_EDIT").put("scheme", "bcutthirdparty://studio/editor_home?material_source_key=0x1110")
                        .put("token", "复制口令打开剪辑：$scheme").put("download_url", "https://download.example/bcut"));
        return Reply.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    /** A multipart form with one image file: answers the image's address and size, or code -1 when it holds no image. */
    private static Reply upload(Req req) throws Exception {
        int at = req.contentType.indexOf("boundary=");
        if (!"POST".equals(req.method) || at < 0) return Reply.status(400);
        List<String> fields = new ArrayList<>();
        String fileName = null;
        BufferedImage image = null;
        for (Map.Entry<String, StandInServer.Part> part : StandInServer.parts(req).entrySet()) {
            if (part.getValue().fileName != null) {
                fileName = part.getValue().fileName;
                image = ImageIO.read(new ByteArrayInputStream(part.getValue().body));
            } else {
                fields.add(part.getKey());
            }
        }
        if (image == null) {
            return Reply.json(new JSONObject().put("code", -1).put("message", "no image in " + fields).toString());
        }
        JSONObject data = new JSONObject()
                .put("image_url", "http://" + req.headers.get("host") + "/upload/" + uploads.incrementAndGet() + "/" + fileName)
                .put("image_width", image.getWidth()).put("image_height", image.getHeight());
        return Reply.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    /** A 16×16 icon of one solid colour picked by the seed. */
    private static byte[] icon(int seed) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0x404040 | (seed & 0x808080));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
