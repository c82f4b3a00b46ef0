package com.bilibili.bplus.followingshare;

/** Result of a feed share, posted on the main thread. */
public interface DynamicShareListener {
    void onShareSuccess();

    void onShareFailed(int code, String msg);

    void onShareCancel();
}
