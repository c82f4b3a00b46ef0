/*
 * Holds the client_id and redirect_uri needed for an Apple sign-in page, passing the type string
 * "apple" to BaseLoginParam; both getters return the stored fields unchanged.
 */
package com.base.socializelib.login;

/**
 * Apple 登录界面参数
 */
public class AppLoginParam extends BaseLoginParam {


    /**
     * 申请的 client_id
     */
    public String client_id;
    /**
     * 回调地址
     */
    public String redirect_uri;


    /**
     * 传递以下会话数据
     * client_id 申请的 client_id
     * redirect_uri 回调地址
     *
     */
    public AppLoginParam(String client_id, String redirect_uri) {
        super("apple");
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

}
