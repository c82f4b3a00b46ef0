package com.base.socializelib.interfcace;

/** Result of a third-party login; each platform reports success through its own method. */
public interface ILoginListener {
    void onFailure(String media, String msg);

    void onWeChatLoginSuccess(String code);

    void onQQLoginSuccess(String openId, String accessToken);

    void onBiliLoginSuccess(String code);

    void onAppLoginSuccess(String code);
}
