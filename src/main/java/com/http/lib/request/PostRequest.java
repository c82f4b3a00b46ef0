/*
 * Builds an HTTP POST for the shared request flow: the URL is the current domain plus requestPath,
 * and the body is either one set through setRequestBody or the encoded params.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.HttpUtils;

/**
 *  post 的请求
 */
public class PostRequest extends Request {
    public PostRequest(String domain) {
        super(domain);
    }

    public PostRequest(int maxSwitchTimes,String... domains) {
        super(maxSwitchTimes,domains);
    }

    public PostRequest(String... domains) {
        super(domains);
    }

    public PostRequest(List<String> domains){
        super(domains);
    }

    public PostRequest(int maxSwitchTimes,List<String> domains) {
        super(maxSwitchTimes,domains);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public RequestBody buildRequestBody() {
        // An explicit body takes priority, and params are then not sent at all, since the URL
        // carries none either.
        if(requestBody!=null)return requestBody;
        return HttpUtils.createRequestBody(params,alreadyEncoded);
    }

    @Override
    public okhttp3.Request buildRequest(RequestBody requestBody) {
        String url = HttpUtils.serverUrl(currentUrl+requestPath);
        // Uses the body that execute got from buildRequestBody; params are never added to the URL
        // here.
        return HttpUtils.addHeaders( new okhttp3.Request.Builder(),headers)
                .post(requestBody).url(url)
                .tag(tag)
                .build();
    }



}
