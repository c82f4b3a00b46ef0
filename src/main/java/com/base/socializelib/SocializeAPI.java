/*
 * Serves as the singleton entry point that turns share and login requests into screens or platform
 * handlers. Panel sharing turns the panel's platform names into a list of ShareItem, passes the
 * list and the request through ShareWindow's static setter, then starts that activity. Direct
 * sharing sends "DYNAMIC" to DynamicHandler and every other platform to ShareTransitHandler. Login
 * picks an assist activity from the param's type string. All of these paths share static state:
 * the config stored once by init, and mContext, which each validated share call overwrites and
 * from which the handlers get their Activity.
 */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ISocialize;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;

import java.util.ArrayList;
import java.util.List;

public class SocializeAPI implements ISocialize {
    public static SocializeAPI socializeAPI;
    /**
     * Holds the Activity of the most recent share call that passed validation; the direct-share
     * path casts it back to Activity when it builds handlers.
     */
    public static Context mContext;
    /**
     * Guards init so that only its first call stores a config.
     */
    public static boolean isInit;
    public static SocializeConfig msocializeconfig;
    /**
     * Rebuilt by setSharePlatform on each panel share, then handed to ShareWindow.
     */
    public List<ShareItem> shareItemList;

    public static Context getContext() {
        return mContext;
    }

    public static SocializeAPI getInstance() {
        // Double-checked creation, so at most one instance is built when first callers race on the
        // class lock.
        if (socializeAPI == null) {
            synchronized (SocializeAPI.class) {
                if (socializeAPI == null) {
                    socializeAPI = new SocializeAPI();
                }
            }
        }
        return socializeAPI;
    }

    public static void init(Context context, SocializeConfig socializeConfig) {
        // Later calls return here, so a second config passed to init is ignored. The context
        // argument is not stored; mContext is set by share calls instead.
        if (isInit) {
            return;
        }
        isInit = true;
        msocializeconfig = socializeConfig;
    }

    /**
     * 每次分享时候都会走到这里，需要将上次的变量都清除掉。
     */
    private void setSharePlatform(SharePanel sharePanel) {
        // With a null panel the list from the previous share is left in place.
        if(sharePanel == null){
            return;
        }

        // A fresh list on each call keeps items from an earlier share out of this panel.
        shareItemList = new ArrayList<>();
        // Items follow the panel's platform order, and names with no case are skipped. For example
        // ["QQ", "FOO", "SINA"] gives two items, QQ then SINA.
        if (!sharePanel.getmPlatform().isEmpty()) {
            for (int i = 0; i < sharePanel.getmPlatform().size(); i++) {
                String platform = sharePanel.getmPlatform().get(i);
                switch (platform) {
                    case "WEIXIN":
                        ShareItem wxShareItem = new ShareItem();
                        wxShareItem.setIconUrl(sharePanel.getWxBt());
                        wxShareItem.setTextContent(sharePanel.getWxTitle());
                        wxShareItem.setType("WEIXIN");
                        shareItemList.add(wxShareItem);
                        break;
                    // The name must match this exact spelling for the item to be added.
                    case "WEIXIN_CIRCL":
                        ShareItem wxcShareItem = new ShareItem();
                        wxcShareItem.setIconUrl(sharePanel.getWxcBt());
                        wxcShareItem.setTextContent(sharePanel.getWxcTitle());
                        wxcShareItem.setType("WEIXIN_CIRCL");
                        shareItemList.add(wxcShareItem);
                        break;
                    case "QQ":
                        ShareItem qqShareItem = new ShareItem();
                        qqShareItem.setIconUrl(sharePanel.getQqBt());
                        qqShareItem.setTextContent(sharePanel.getQqTitle());
                        qqShareItem.setType("QQ");
                        shareItemList.add(qqShareItem);
                        break;
                    case "QZONE":
                        ShareItem qqzoneShareItem = new ShareItem();
                        qqzoneShareItem.setIconUrl(sharePanel.getQqZoneBt());
                        qqzoneShareItem.setTextContent(sharePanel.getQqZoneTitle());
                        qqzoneShareItem.setType("QZONE");
                        shareItemList.add(qqzoneShareItem);
                        break;
                    case "SINA":
                        ShareItem sinaShareItem = new ShareItem();
                        sinaShareItem.setIconUrl(sharePanel.getSinaBt());
                        sinaShareItem.setTextContent(sharePanel.getSinaTitle());
                        sinaShareItem.setType("SINA");
                        shareItemList.add(sinaShareItem);
                        break;
                    case "DYNAMIC":
                        ShareItem dtShareItem = new ShareItem();
                        dtShareItem.setIconUrl(sharePanel.getDtBt());
                        dtShareItem.setTextContent(sharePanel.getDtTitle());
                        dtShareItem.setType("DYNAMIC");
                        shareItemList.add(dtShareItem);
                        break;
                }
            }
        }
    }

    /**
     * 不传递SharePlatform参数的时候，APP 选择分享的功能
     *
     * @param context 必须是 activity
     */
    private void showShareWindow(Activity context, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener shareLisener) {
        // If validation fails the method returns quietly and the listener is never called.
        if (checkParam(context, sharePanel, shareParam, shareLisener)) {
            mContext = context;

             setSharePlatform(sharePanel);

             // ShareWindow gets its data through this static setter, not through the Intent, so
             // the setter must run before startActivity.
             ShareWindow.setShareWindow(msocializeconfig, shareItemList,sharePanel,shareParam,shareLisener);//设置分享面板的参数
            Intent intent = new Intent(context, ShareWindow.class);
            context.startActivity(intent);
        }

    }

    /**
     * Same checks as the overload below, plus a non-empty platform name, for sharing straight to
     * one platform.
     */
    private boolean checkParam(Context context, SharePanel sharePanel, String platform, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (context == null) {
            return false;
        }

        if (shareParam == null) {
            return false;
        }

        if (sharePanel == null || TextUtils.isEmpty(platform)) {
            return false;
        }

        // Only an empty platform list is rejected here; a null list gets past this check.
        if (sharePanel.getmPlatform() != null) {
            if (sharePanel.getmPlatform().isEmpty()) {
                return false;
            }
        }

        if (shareLisener == null) {
            return false;
        }
        return true;
    }

    private boolean checkParam(Context context, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (context == null) {
            return false;
        }

        if (shareParam == null) {
            return false;
        }

        if (sharePanel == null) {
            return false;
        }

        if (sharePanel.getmPlatform() != null) {
            if (sharePanel.getmPlatform().isEmpty()) {
                return false;
            }
        }

        if (shareLisener == null) {
            return false;
        }
        return true;
    }

    @Override
    public void share(Activity context, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener shareLisener) {
        showShareWindow(context, sharePanel, shareParam, shareLisener);
    }

    /**
     * @param shareParam    分享参数实体
     * @param shareLisener  回调函数
     * @param socializePage 分享平台 SharePlatform 对象
     */
    @Override
    public void share(Activity context, SharePanel sharePanel, SharePlatform socializePage, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (checkParam(context, sharePanel, socializePage.getPlatform(), shareParam, shareLisener)) {
            mContext = context;
            // Dynamic posts go through their own handler, and nothing here catches what it throws.
            if (socializePage.getPlatform().equals("DYNAMIC")) {//动态和分享不一样
                DynamicHandler dynamicHandler = new DynamicHandler((Activity) getContext(), msocializeconfig);
                dynamicHandler.shareDynamic(context, shareParam, shareLisener);
            } else {
                ShareTransitHandler shareTransitHandler = new ShareTransitHandler((Activity) getContext(), msocializeconfig, socializePage.getPlatform());
                // checkParam has already rejected a null shareParam, so this test always passes at
                // this point.
                if (shareParam != null) {
                    try {
                        shareTransitHandler.share(shareTransitHandler, shareParam, shareLisener);
                    } catch (Exception e) {
                        // A synchronous exception from the handler is turned into onFailure with
                        // code 202 and the exception's message, which may be null.
                        shareLisener.onFailure(socializePage.getPlatform(), 202, e.getMessage());
                    }
                }
            }
        }
    }


    public boolean isSupportWeCha(Activity context) {
        // Without init there is no config, so WeChat support is reported as false.
        if (msocializeconfig == null) {
            return false;
        }

        // Builds a new handler on each call just to ask whether WeChat is supported.
        WxLoginHandler wxLoginHandler = new WxLoginHandler(context, msocializeconfig);
        return wxLoginHandler.isSupportWeCha();
    }

    @Override
    public void login(Activity activity, BaseLoginParam loginParam, ILoginListener loginListener) {
        if (checkLoginParam(activity, loginParam, loginListener)) {
            // The type string decides which param subclass the cast expects; a param whose class
            // does not match its type throws ClassCastException. Note that "apple" is lowercase.
            switch (loginParam.getType()) {
                case "WEIXIN":
                    WxLoginAssistActivity.start(activity, ((WeChatLoginParam) loginParam).getAppId(), loginListener);
                    break;
                case "QQ":
                    QQLoginAssistActivity.start(activity, ((QQLoginParam) loginParam).getAppId(), loginListener);
                    break;
                case "BILI":
                    BiliLoginParam biliLoginParam = (BiliLoginParam) loginParam;
                    BiliLoginAssistActivity.start(activity, biliLoginParam.getSuBid(), biliLoginParam.getAppKey(), loginListener);
                    break;
                case "apple":
                    AppLoginParam param = (AppLoginParam) loginParam;
                    AppleLoginWebActivity.start(activity, param.getClient_id(), param.getRedirect_uri(), loginListener);
                    break;
                // An unknown type does nothing and sends no callback.
                default:
                    break;
            }
        }
    }

    private boolean checkLoginParam(Context context, BaseLoginParam loginParam, ILoginListener loginListener) {
        if (context == null) {
            return false;
        }

        if (loginParam == null) {
            return false;
        }

        // An empty or null type fails here, before the switch could see it.
        if (TextUtils.isEmpty(loginParam.getType())) {
            return false;
        }

        if (loginListener == null) {
            return false;
        }
        return true;
    }
}
