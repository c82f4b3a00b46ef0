/*
 * Holds what one call needs (domains, params, headers, timeout, path) and runs it over OkHttp with
 * domain failover. execute asks the subclass for a body and an okhttp3.Request, derives a client
 * with per-call timeouts and enqueues a RequestCallback. Every failure, whether from the URL check
 * or from RequestCallback, goes to handleRequestFailure. It either reports the final error on the
 * main thread or rotates to the next domain, probes it with DomainProbe and calls execute again.
 * switchCount, maxSwitchTimes, currentUrl and the order of domains are mutable state shared across
 * these retries.
 */
package com.http.lib.request;

import com.http.lib.exception.HttpException;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import unnamed.ArchiveRequestCallback;
import unnamed.DomainProbe;
import unnamed.HeaderProvider;
import unnamed.HttpClientManager;
import unnamed.HttpUtils;
import unnamed.ResponseCallback;

/**
 *  封装请求需要的参数
 *  请求的域名会放在 将domain的地址存放到domians集合中
 *  请求的头会存放在headers中，setHeaders的时候可以直接指定
 */
public abstract class Request implements Serializable{
    public static final long serialVersionUID = -7174118653689916252L;
    // 得当前使用的域名
    public String currentUrl;
    // 超时的时长
    public transient long timeout;
    // 请求默认的参数存放
    public Map<String, Object> params = new HashMap<>();
    // http 存放的hearders
    public Map<String,String> headers = new HashMap<>();
    // 请求域名的集合
    public List<String> domains = new ArrayList<>();
    // 最大的切换次数
    public transient int maxSwitchTimes = 0;
    // 当前切换的次数
    public transient int switchCount = 0;
    // 是否回调 onStart
    public transient boolean startCallbackEnabled = true;
    // 参数是否已经编码，默认 true
    public transient boolean alreadyEncoded = true;
    // 获取 httpclient 使用的 key
    public String httpClientTag;
    // 对body对象进行设置的
    public transient RequestBody requestBody;
    // 请求的路径
    public transient String requestPath;
    // 请求的tag
    public transient Object tag;
    // 请求对后台监测的路径
    public transient String probePath;


    /**
     * With no domains the list stays empty and currentUrl stays null. Otherwise the array is
     * copied, because Arrays.asList is fixed-size and switchDomain adds and removes. A limit of -1
     * means one try on each other domain.
     */
    public Request(String... domains){
        if(domains==null)return;
        if(domains.length<1)return;
        this.domains = copyList(Arrays.asList(domains));
        currentUrl = this.domains.get(0);
        setMaxSwitchTimes(-1);
    }

    /**
     * Same as the varargs form but with an explicit limit, clamped by setMaxSwitchTimes; e.g. 10
     * with three domains becomes min(10, 9) = 9.
     */
    public Request(int maxSwitchTimes,String... domains){
        if(domains==null)return;
        if(domains.length<1)return;
        this.domains = copyList(Arrays.asList(domains));
        currentUrl = this.domains.get(0);
        setMaxSwitchTimes(maxSwitchTimes);
    }

    /**
     * A single domain never calls setMaxSwitchTimes, so maxSwitchTimes stays 0 and
     * handleRequestFailure reports the first failure without switching.
     */
    public Request(String domain){
        domains.add(domain);
        currentUrl = domain;
    }

    /**
     * A null or empty list leaves the defaults; a copy is kept so that rotating domains never
     * changes the caller's list.
     */
    public Request(List<String> domains){
        if(domains==null||domains.isEmpty())return;
        this.domains = copyList(domains);
        currentUrl = this.domains.get(0);
        setMaxSwitchTimes(-1);
    }

    public Request(int maxSwitchTimes,List<String> domains){
        if(domains==null||domains.isEmpty())return;
        this.domains = copyList(domains);
        currentUrl = this.domains.get(0);
        setMaxSwitchTimes(maxSwitchTimes);
    }



    // 添加重试相关参数
    public final void addRetryParams() {
        // original_domain keeps the first domain seen, because calls after a switch skip this put;
        // domain_switch_count is overwritten with the current count each time.
        if (!params.containsKey("original_domain")) {
            params.put("original_domain", currentUrl);
        }
        params.put("domain_switch_count",switchCount);
    }

    public final void prepareRetryParams() {
        addRetryParams();
    }

    public final List<String> copyList(List<String> list){
        List<String> copy = new ArrayList<>();
        copy.addAll(list);
        return copy;
    }




    /**
     * Rotates the list: with [a, b, c] and currentUrl a, adding a and removing the head gives [b,
     * c, a] and currentUrl b. Any exception is swallowed.
     */
    public final void switchDomain() {
        try {
            domains.add(currentUrl);
            domains.remove(0);
            currentUrl = domains.get(0);
        } catch (Exception e) {
        }
    }



    public void execute(ResponseCallback callback){
        // A URL rejected by HttpUtils.checkUrl never reaches OkHttp; onStart is still posted so
        // callers see start before the error, and the failure may switch to another domain.
        Exception e = HttpUtils.checkUrl(currentUrl);
        if(e!=null){
            if(startCallbackEnabled){
                HttpUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            handleRequestFailure(null,callback,new HttpException(e,"unexpected url:"+currentUrl));

            return;
        }

        // Retry params are added before the body or URL is built, so they go out with this
        // attempt; only ArchiveRequestCallback callers get them.
        if(callback instanceof ArchiveRequestCallback)prepareRetryParams();

        final okhttp3.Request request = buildRequest(buildRequestBody());

        // startCallbackEnabled is cleared on the first switch, so onStart fires once per call
        // sequence, not once per attempt.
        if(startCallbackEnabled){
            HttpUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        // The client registered under httpClientTag is copied through newBuilder with the same
        // timeout for connect, read and write; timeout is in seconds, and 0 or less means 5
        // seconds.
        OkHttpClient client = HttpClientManager.getInstance().getClient(httpClientTag);
        OkHttpClient.Builder builder = client.newBuilder();
        builder = builder
                .connectTimeout(timeout>0?timeout:5, TimeUnit.SECONDS)
                .readTimeout(timeout>0?timeout:5, TimeUnit.SECONDS)
                .writeTimeout(timeout>0?timeout:5, TimeUnit.SECONDS);
        okhttp3.Call call = builder.build().newCall(request);
        // RequestCallback keeps this Request so that failures reported by OkHttp can reach
        // handleRequestFailure.
        RequestCallback requestCallback = new RequestCallback(this,callback,request);
        call.enqueue(requestCallback);


    }



    public final void handleRequestFailure(final okhttp3.Request httpRequest, final ResponseCallback callback, final HttpException exception) {
        // Stops when switching is off (limit below 1) or used up. With limit 2, the first two
        // failures raise switchCount to 1 and then 2. The third sees 2 >= 2 and posts onError,
        // switchLines with ALL_FAILED, then onFinish.
        if ((maxSwitchTimes < 1) || (switchCount >= maxSwitchTimes)) {
            HttpUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(httpRequest,exception);
                    callback.switchLines(getDomainList(Request.this),switchStateOf(Request.this,false));
                    callback.onFinish();
                }
            });
        } else {
            // The count rises before probing, so a failed probe also uses up a switch, and the
            // recursion through onRequestFailed ends once the limit is reached.
            switchCount ++;
            startCallbackEnabled = false;
            switchDomain();

            // The new domain is probed first; only a positive result runs execute again, with the
            // same callback, against it.
            DomainProbe probe = new DomainProbe(currentUrl,probePath);
            probe.check(new DomainProbe.Listener() {
                @Override
                public void onResult(boolean probeResult) {
                    if(probeResult) {
                        execute(callback);
                    }else{
                        onRequestFailed(Request.this,httpRequest,callback,exception);
                    }
                }
            }).start();
        }
    }




    public Request removeAllHeaders(){
        headers.clear();
        return this;
    }

    public Request removeAllParams(){
        params.clear();
        return this;
    }

    public Request removeHeader(String k){
        headers.remove(k);
        return this;
    }

    public Request removeParams(String k){
        params.remove(k);
        return this;
    }

    public Request setAlreadyEncoded(boolean alreadyEncoded) {
        this.alreadyEncoded = alreadyEncoded;
        return this;
    }

    public Request setHeaders(String k,String v){
        headers.put(k,v);
        return this;
    }

    public Request setHttpClientTag(String httpClientTag) {
        this.httpClientTag = httpClientTag;
        return this;
    }

    /**
     *   设置最大的切换次数，切换次数用完仍然失败时会触发 ResponseCallback#onError
     * @param maxSwitchTimes  最大的切换次数，负数代表线路数减一，正数最多为线路数的三倍，只有多条线路时生效
     */
    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        // Zero, or any value with a single domain or an empty currentUrl, leaves the limit
        // unchanged. A negative value gives size - 1, e.g. 2 for three domains; a positive one is
        // capped at three times the domain count.
        if(maxSwitchTimes < 0 && (!currentUrl.isEmpty()) && domains.size() > 1){
            this.maxSwitchTimes = domains.size()-1;
        }else if(maxSwitchTimes > 0 && (!currentUrl.isEmpty()) && domains.size() > 1) {
            this.maxSwitchTimes = Math.min(maxSwitchTimes, domains.size() * 3);
        }
        return this;
    }


    public Request setParams(String k,String v){
        params.put(k,v);
        return this;
    }

    public Request setParams(String k,Integer v){
        params.put(k,v);
        return this;
    }

    public Request setParams(String k, Boolean v){
        params.put(k,v);
        return this;
    }

    public Request setParams(String k,Double v){
        params.put(k,v);
        return this;
    }

    public Request setParams(String k,Float v){
        params.put(k,v);
        return this;
    }

    public Request setParams(String k,Long v){
        params.put(k,v);
        return this;
    }

    // 空实现
    public void isNeedSign(boolean isSign){

    }

    public Request isMultipart(boolean isMultipart){
        return this;
    }

    public Request setParams(Map<String,Object> params){
        this.params.putAll(params);
        return this;
    }

    public Request setHeaders(Map<String,String> headers){
        this.headers.putAll(headers);
        return this;
    }

    public Request setHeaders(HeaderProvider headers){
        this.headers.putAll(headers.getHeaders());
        return this;
    }

    public void setUnSignParams(String... unSignParams){
        if(unSignParams!=null&&unSignParams.length>0){
           List<String> unSignParames = Arrays.asList(unSignParams);
        }
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Request setRequestPath(String requestPath) {
        this.requestPath = requestPath;
        return this;
    }

    public Request setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     *  给请求设置tag
     */
    public Request tag(Object tag){
        this.tag = tag;
        return this;
    }

    /**
     *  设置探测查详细的检测路径
     */
    public Request setProbePath(String probePath) {
        this.probePath = probePath;
        return this;
    }

    public abstract HttpMethod getMethod();

    public abstract RequestBody buildRequestBody();

    public abstract okhttp3.Request buildRequest(RequestBody body);

    /**
     * Returns the live domains list, so after switching its order shows the rotation, with the
     * current domain first.
     */
    public static List getDomainList(Request request){
        return request.domains;
    }

    public static SwitchState switchStateOf(Request request,boolean state){
        return request.switchState(state);
    }

    /**
     * true means success: NO_SWITCH if no switch happened, SWITCHED if at least one did; false
     * always gives ALL_FAILED.
     */
    public final SwitchState switchState(boolean state){
        if(state){
            if(switchCount<1){
                return SwitchState.NO_SWITCH;
            }else{
                return SwitchState.SWITCHED;
            }
        }else{
            return SwitchState.ALL_FAILED;
        }
    }

    /**
     * Static entry point that RequestCallback and the probe listener use to route a failure into
     * the retry logic.
     */
    public static void onRequestFailed(Request request,okhttp3.Request httpRequest,ResponseCallback callback,HttpException exception){
        request.handleRequestFailure(httpRequest,callback,exception);
    }



}
