package com.base.socializelib.data;

/** Holds the event reporter (smallest version; the social-library issue owns it). */
public class SocializeData {
    private static ISocializeData iSocialize;

    public static void setISocialize(ISocializeData data) {
        iSocialize = data;
    }

    public static ISocializeData getISocialize() {
        return iSocialize;
    }
}
