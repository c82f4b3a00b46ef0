package com.calvalio.base.interfaces;

public interface ResultCallback {
    void onSuccess(String response);
}
