package com.calvalio.base.mvp;

/** A model's answer: onSuccess or onFailure, then always onComplete. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(String message, int code);

    void onComplete();
}
