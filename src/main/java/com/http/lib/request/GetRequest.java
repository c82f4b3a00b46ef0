/*
 * Builds an HTTP GET for the shared request flow: the URL is the current domain plus requestPath
 * with params appended by HttpUtils.buildUrl, and no body is sent.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.HttpUtils;

/**
 *  get 请求
 */
public class GetRequest extends Request {
    /**
     * Each constructor only forwards to the matching Request constructor, which sets up the domain
     * list and the switch limit.
     */
    public GetRequest(int maxSwitchTimes,String... domains) {
        super(maxSwitchTimes,domains);
    }

    public GetRequest(String domain) {
        super(domain);
    }

    public GetRequest(String... domains) {
        super(domains);
    }

    public GetRequest(int maxSwitchTimes,List<String> domains) {
        super(maxSwitchTimes,domains);
    }

    public GetRequest(List<String> domains){
        super(domains);
    }




    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }


    @Override
    public okhttp3.Request buildRequest(RequestBody requestBody) {
        String url = HttpUtils.serverUrl(currentUrl+requestPath);
        url = HttpUtils.buildUrl(url,params);
        return HttpUtils.addHeaders(new okhttp3.Request.Builder(),headers)
                .get().url(url)
                .tag(tag)
                .build();
    }

    @Override
    public RequestBody buildRequestBody() {
        // Returning null works here because buildRequest for GET ignores its body argument.
        return null;
    }


}
