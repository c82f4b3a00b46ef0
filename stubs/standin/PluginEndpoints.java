/*
 * Stand-in for the plug-in server: the plugin list (/bgc_plugin/list) and the plugin APKs it names
 * (/bgc_plugin/apk/<id>). It serves the plugins offered to it, each with its APK's md5.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginEndpoints {
    private static final List<String[]> OFFERS = new CopyOnWriteArrayList<>();

    /** Offers a plugin: its list entry and the APK served for it (a missing file answers 404). */
    public static void offer(String id, String packageName, String version, String status, File apk) {
        OFFERS.add(new String[]{id, packageName, version, status, apk.getAbsolutePath()});
    }

    static void register(StandInServer s) {
        OFFERS.clear();
        s.on("/bgc_plugin/list", req -> {
            if (req.param("host") == null) {
                return StandInServer.fail(-400, "host missing");
            }
            JsonArray data = new JsonArray();
            for (String[] o : OFFERS) {
                JsonObject p = new JsonObject();
                p.addProperty("id", o[0]);
                p.addProperty("packageName", o[1]);
                p.addProperty("version", o[2]);
                p.addProperty("status", o[3]);
                p.addProperty("enabled", true);
                p.addProperty("url", s.url() + "/bgc_plugin/apk/" + o[0]);
                File apk = new File(o[4]);
                if (apk.isFile()) p.addProperty("md5", StandInServer.hex("MD5", Files.readAllBytes(apk.toPath())));
                data.add(p);
            }
            JsonObject root = new JsonObject();
            root.addProperty("code", 0);
            root.add("data", data);
            return StandInServer.Reply.json(root.toString());
        });
        s.on("/bgc_plugin/apk/*", req -> {
            String id = req.path.substring("/bgc_plugin/apk/".length());
            for (String[] o : OFFERS) {
                File apk = new File(o[4]);
                if (o[0].equals(id) && apk.isFile()) {
                    return new StandInServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                }
            }
            return StandInServer.Reply.status(404);
        });
    }
}
