package com.base.socializelib.data;

import java.util.HashMap;
import java.util.Map;

/** Hands the library's tracking events to the reporter the host installed; without one they are dropped. */
public class SocializeData {
    private static ISocializeData iSocializeData;

    public static void setISocialize(ISocializeData data) {
        iSocializeData = data;
    }

    public static void trackData(String eventId, String areaId, String pageId, Map<String, String> params) {
        ISocializeData data = iSocializeData;
        if (data != null) {
            data.trackData(eventId, areaId, pageId, params);
        }
    }

    /**
     * A share's outcome ("1" success, "2" failure, "3" cancel) as a click on "share_result", with
     * the platform as the same type number the panel's clicks use.
     */
    public static void trackMediaData(String media, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("type", mediaType(media));
        params.put("result", result);
        trackData("click", "share_result", "share", params);
    }

    private static String mediaType(String media) {
        if (media == null) {
            return "0";
        }
        switch (media) {
            case "WEIXIN":
                return "1";
            case "WEIXIN_CIRCL":
                return "2";
            case "QQ":
                return "3";
            case "QZONE":
                return "4";
            case "SINA":
                return "5";
            case "DYNAMIC":
                return "6";
            default:
                return "0";
        }
    }
}
