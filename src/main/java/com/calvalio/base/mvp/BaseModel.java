package com.calvalio.base.mvp;

import com.http.lib.request.PostRequest;

import java.util.List;
import java.util.Map;

import unnamed.ArchiveRequestCallback;

/** Posts a form to path on the model's lines (getUrls), switching line on failure. */
public abstract class BaseModel {
    public abstract List<String> getUrls();

    @SuppressWarnings("unchecked")
    public void execute(Map params, String path, ArchiveRequestCallback<String> callback) {
        PostRequest request = new PostRequest(getUrls());
        request.setRequestPath(path);
        if (params != null) request.setParams((Map<String, Object>) params);
        request.execute(callback);
    }
}
