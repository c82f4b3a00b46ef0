/*
 * Describes a share panel: the list of platforms to show, the page and cancel texts, and a button
 * string and a title for QQ, QQ zone, WeChat, WeChat moments, Sina and dynamic. The with* methods
 * and setPlatform return this so calls can chain, while the other setters return nothing. Each
 * platform title getter checks its field and, when it is null or empty, loads a default string
 * resource by name through ResourceUtil, using SocializeAPI's context. Button getters and the page
 * text getters return their fields with no default. A context must be available from SocializeAPI
 * whenever a title getter falls back.
 */
package com.base.socializelib.share;

import android.text.TextUtils;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 访问socialize的底册界面，且添加自定义的分享面板
 */
public class SharePanel {

    /**
     * 底部分享平台
     */
    public ArrayList<String> mPlatform = new ArrayList<>();


    /**
     * 主页面title标题
     */
    public String pageTitle = "";
    /**
     * 主页面取消按钮title标题
     */
    public String pageCancleTitle = "";
    /**
     * QQ按钮View
     */
    public String qqBt;
    /**
     * QQ按钮title
     */
    public String qqTitle;
    /**
     * QQ空间按钮View
     */
    public String qqZoneBt;
    /**
     * QQ空间按钮title
     */
    public String qqZoneTitle;
    /**
     * 微信按钮View
     */
    public String wxBt;
    /**
     * 微信按钮title
     */
    public String wxTitle;

    /**
     * 微信朋友圈按钮View
     */
    public String wxcBt;

    /**
     * 微信朋友圈按钮title
     */
    public String wxcTitle;
    /**
     * 新浪按钮View
     */
    public String sinaBt;
    /**
     * 新浪按钮title
     */
    public String sinaTitle;

    /**
     * 动态按钮View
     */
    public String dtBt;
    /**
     * 动态按钮标题
     */
    public String dtTitle;


    /**
     * Returns this for chaining, e.g. new
     * SharePanel().withPageTitleText("Share").withPageCancleText("Cancel").setPlatform(list).
     */
    public SharePanel withPageTitleText(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public SharePanel withPageCancleText(String pageCancleTitle) {
        this.pageCancleTitle = pageCancleTitle;
        return this;
    }

    /**
     * Returns the stored text with no resource fallback, so it stays "" unless withPageTitleText
     * was called.
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * 指定哪些分享平台
     *
     * @param platform 分享平台列表
     */
    public SharePanel setPlatform(ArrayList<String> platform) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // through getmPlatform; passing null replaces the default empty list with null.
        this.mPlatform = platform;
        return this;
    }

    public ArrayList<String> getmPlatform() {
        return mPlatform;
    }

    public String getPageCancleTitle() {
        return pageCancleTitle;
    }

    public String getQqBt() {
        return qqBt;
    }

    public String getSinaBt() {
        return sinaBt;
    }

    public String getQqZoneTitle() {
        // TextUtils.isEmpty treats null and "" alike, so setQqZoneTitle("") or never setting the
        // title both yield the "share_text_qq_zone" resource text.
        if (TextUtils.isEmpty(qqZoneTitle)) {
            // The resource id is looked up by name on every call, so a missing
            // "share_text_qq_zone" entry surfaces here rather than at construction.
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(),
                    "share_text_qq_zone"));
        } else {
            return qqZoneTitle;
        }
    }

    public String getDtTitle() {
        // Same fallback as the other title getters, using the "share_text_dt" resource when
        // dtTitle is null or empty.
        if (TextUtils.isEmpty(dtTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_dt"));
        } else {
            return dtTitle;
        }
    }

    public String getSinaTitle() {
        // Falls back to the "share_text_sina" resource when no non-empty Sina title was set.
        if (TextUtils.isEmpty(sinaTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_sina"));
        } else {
            return sinaTitle;
        }
    }


    /**
     * Button getters have no default; this returns null until setQqZoneBt or
     * setQQZoneImageAndTitle stores a value.
     */
    public String getQqZoneBt() {
        return qqZoneBt;
    }

    public String getDtBt() {
        return dtBt;
    }

    public String getQqTitle() {
        // Falls back to the "share_text_qq" resource when qqTitle is null or empty.
        if (TextUtils.isEmpty(qqTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_qq"));
        } else {
            return qqTitle;
        }
    }


    public String getWxBt() {
        return wxBt;
    }

    public String getWxTitle() {
        // Falls back to the "share_text_weixin" resource when wxTitle is null or empty.
        if (TextUtils.isEmpty(wxTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_weixin"));
        } else {
            return wxTitle;
        }
    }

    public String getWxcBt() {
        return wxcBt;
    }

    public String getWxcTitle() {
        // Falls back to the "share_text_weixin_circle" resource when wxcTitle is null or empty.
        if (TextUtils.isEmpty(wxcTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_weixin_circle"));
        } else {
            return wxcTitle;
        }
    }

    /**
     * 自定义QQ分享按钮
     *
     * @param qqBt qqBt view
     */
    public void setQqBt(String qqBt) {
        // Sets only the button string; the QQ title keeps its current value and still falls back
        // to the resource when empty.
        this.qqBt = qqBt;
    }

    /**
     * 自定义新浪分享按钮的文案
     *
     * @param sinaTitle sinaTitle 文本
     */
    public void setSinaTitle(String sinaTitle) {
        this.sinaTitle = sinaTitle;
    }

    /**
     * 自定义QQ空间按钮的view
     *
     * @param qqZoneBt     qqZoneBt view
     */
    public void setQqZoneBt(String qqZoneBt) {
        this.qqZoneBt = qqZoneBt;
    }

    /**
     * 自定义新浪按钮的view
     *
     * @param sinaBt    sinaBt View
     */
    public void setSinaBt(String sinaBt) {
        this.sinaBt = sinaBt;
    }

    /**
     * 自定义QQ空间按钮的文案
     *
     * @param qqZoneTitle qqZoneTitle 文本
     */
    public void setQqZoneTitle(String qqZoneTitle) {
        this.qqZoneTitle = qqZoneTitle;
    }

    /**
     * 设置qq按钮的title
     *
     * @param qqTitle qqTitle 文本
     */
    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }


    /**
     * 自定义微信分享按钮的view
     *
     * @param wxBt wxBt view
     */
    public void setWxBt(String wxBt) {
        this.wxBt = wxBt;
    }

    /**
     * 自定义微信分享按钮的文案
     *
     * @param wxTitle wxTitle title
     */
    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }


    /**
     * 自定义微信朋友圈分享按钮的view
     *
     * @param wxcBt wxcBt View
     */
    public void setWxcBt(String wxcBt) {
        this.wxcBt = wxcBt;
    }

    /**
     * 自定义微信朋友圈分享按钮的文案
     *
     * @param wxcTitle 微信朋友圈title
     */
    public void setWxcTitle(String wxcTitle) {
        this.wxcTitle = wxcTitle;
    }

    /**
     * 更改默认QQ text
     *
     * @param qqTitle   qqTitle 文本
     */
    public void setQQImageAndTitle(String qqBt, String qqTitle) {
        // Overwrites both fields together, so passing null for qqTitle makes getQqTitle return the
        // resource default again.
        this.qqBt = qqBt;
        this.qqTitle = qqTitle;
    }

    /**
     * 更改默认QQ空间 text
     *
     * @param qqZoneImg  qqZoneImg view
     */
    public void setQQZoneImageAndTitle(String qqZoneImg, String qqZoneTitle) {
        // Stores the image string in qqZoneBt, which getQqZoneBt then returns.
        this.qqZoneBt = qqZoneImg;
        this.qqZoneTitle = qqZoneTitle;
    }

    /**
     * 更改默认微信的text
     *
     * @param weiXinImg weiXinImg view
     */
    public void setWeiXinImageAndTitle(String weiXinImg, String weiXinTitle) {
        this.wxBt = weiXinImg;
        this.wxTitle = weiXinTitle;
    }

    /**
     * 更改默认微信朋友圈的text
     *
     * @param weiXinCicleImg weiXinCicleImg view
     */
    public void setWeiXinCicleImageAndTitle(String weiXinCicleImg, String weiXinCicleTitle) {
        this.wxcBt = weiXinCicleImg;
        this.wxcTitle = weiXinCicleTitle;
    }

    /**
     * 更改默认新浪的text
     *
     * @param sinaImg sinaImg view
     */
    public void setSinaImageAndTitle(String sinaImg, String sinaTitle) {
        // Stores the pair read back by getSinaBt and getSinaTitle; an empty title falls back on
        // read.
        this.sinaBt = sinaImg;
        this.sinaTitle = sinaTitle;
    }

    /**
     * 更改默认动态的text
     *
     * @param dynamicImg dynamicImg view
     */
    public void setDynamicImageAndTitle(String dynamicImg, String dynamicTitle) {
        // Stores the pair read back by getDtBt and getDtTitle; a null or empty dynamicTitle leads
        // getDtTitle to use "share_text_dt".
        this.dtBt = dynamicImg;
        this.dtTitle = dynamicTitle;
    }
}
