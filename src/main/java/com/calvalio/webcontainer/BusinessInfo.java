package com.calvalio.webcontainer;

/** What a page may ask about the device, the game and the user, each as a JSON text. */
public abstract class BusinessInfo {
    public abstract String getDeviceInfo();

    public abstract String getGameInfo();

    public abstract String getUserInfo();
}
