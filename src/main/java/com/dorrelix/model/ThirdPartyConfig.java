package com.dorrelix.model;

import com.google.gson.annotations.SerializedName;

/** One editor app: its type (BILI_VIDEO_EDIT, BCUT_VIDEO_EDIT), the scheme that opens it, the token to copy and its download page. */
public class ThirdPartyConfig {
    private String type;
    private String scheme;
    private String token;
    @SerializedName("download_url")
    private String downloadUrl;

    public String getType() {
        return type;
    }

    public String getScheme() {
        return scheme;
    }

    public String getToken() {
        return token;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
