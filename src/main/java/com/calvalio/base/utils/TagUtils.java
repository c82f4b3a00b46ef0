package com.calvalio.base.utils;

import com.calvalio.base.model.EventModel;

/** The anti-addiction notice that ended play, shown again when the game comes back to the front. */
public class TagUtils {
    private static volatile EventModel antiMessage;

    public static EventModel getAntiMessage() {
        return antiMessage;
    }

    public static void setAntiMessage(EventModel event) {
        antiMessage = event;
    }

    public static void clearAntiMessage() {
        antiMessage = null;
    }
}
