/*
 * Sets up a POST to /config/getConfig against one base URL or a list of them, using the shared
 * ArchiveConfig probe path and no body of its own.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.http.lib.request.PostRequest;

import java.util.List;

import unnamed.ArchiveConfig;

public class ArchiveConfigRequest extends PostRequest {

    public ArchiveConfigRequest(String baseUrl) {
        super(baseUrl);
        setRequestPath("/config/getConfig");
        setProbePath(ArchiveConfig.PROBE_PATH);
    }

    public ArchiveConfigRequest(List<String> baseUrlList) {
        super(baseUrlList);
        setRequestPath("/config/getConfig");
        setProbePath(ArchiveConfig.PROBE_PATH);
    }
}
