package com.dorrelix.model;

import com.calvalio.base.mvp.Callback;
import com.http.lib.exception.HttpException;

import okhttp3.Request;

import unnamed.ArchiveRequestCallback;

/** Hands a request's answer to a model callback: the response text, or the failure; then onComplete. */
class ModelRequestCallback extends ArchiveRequestCallback<String> {
    final Callback callback;

    ModelRequestCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Request request, String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        callback.onFailure(e.getMessage(), e.getErrorCode());
    }

    @Override
    public void onFinish() {
        callback.onComplete();
    }
}
