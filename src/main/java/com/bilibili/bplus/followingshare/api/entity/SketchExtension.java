package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the caller's own keys to a request's JSON. */
public interface SketchExtension {
    void appendExtra(JSONObject json) throws JSONException;
}
