package com.calvalio.floatball;

/** Whether the floating ball is on screen. */
public class FloatingManager {
    private static volatile boolean ballShow;

    public static boolean isBallShow() {
        return ballShow;
    }

    public static void setBallShow(boolean show) {
        ballShow = show;
    }
}
