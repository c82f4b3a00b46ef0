package com.calvalio.webcontainer.bridgehandler;

/** The page's answer to the container: confirmed or cancelled, with the data it gave. */
public interface BridgeResultCallback {
    void onConfirm(String data);

    void onCancel(String data);
}
