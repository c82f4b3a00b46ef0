package com.calvalio.webcontainer.bridgehandler;

/** Answers the page with the game info JSON given at registration, as DeviceInfoHandler does. */
public class GameInfoHandler extends DeviceInfoHandler {
    public GameInfoHandler(String info) {
        super(info);
    }
}
