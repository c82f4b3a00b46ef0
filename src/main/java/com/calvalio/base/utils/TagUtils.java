package com.calvalio.base.utils;

/** Anti-addiction messages kept for later (smallest version for SdkManager; the heartbeat issue owns it). */
public class TagUtils {
    public static void clearAntiMessage() {
    }
}
