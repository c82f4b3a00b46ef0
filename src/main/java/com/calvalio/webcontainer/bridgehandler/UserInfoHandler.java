package com.calvalio.webcontainer.bridgehandler;

/** Answers the page with the user info JSON given at registration, as DeviceInfoHandler does. */
public class UserInfoHandler extends DeviceInfoHandler {
    public UserInfoHandler(String info) {
        super(info);
    }
}
