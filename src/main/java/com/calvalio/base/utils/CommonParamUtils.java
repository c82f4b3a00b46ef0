package com.calvalio.base.utils;

public class CommonParamUtils {
    /** Whether requests carry the device info; dropped when the game is destroyed. */
    public static boolean addBDInfo = true;
}
