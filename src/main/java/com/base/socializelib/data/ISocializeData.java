package com.base.socializelib.data;

import java.util.Map;

/** Where the social library reports its events (smallest version; the social-library issue owns it). */
public interface ISocializeData {
    void trackData(String eventId, String areaId, String pageId, Map<String, String> eventParams);
}
