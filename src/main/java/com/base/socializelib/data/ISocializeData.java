package com.base.socializelib.data;

import java.util.Map;

/** The host's event reporter, installed through SocializeData.setISocialize. */
public interface ISocializeData {
    void trackData(String eventId, String areaId, String pageId, Map<String, String> eventParams);
}
