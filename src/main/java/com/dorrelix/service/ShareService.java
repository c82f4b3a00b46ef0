/*
 * Presents the share panel through SocializeAPI using the share config held by ShareCDNConfig.
 * Both share overloads read that config, turn it into a SharePanel with setRemoteShareConfig, and
 * call SocializeAPI only when a panel comes back. setRemoteShareConfig checks its inputs and the
 * config's code, reporting rejections to the listener, then initialises SocializeAPI with the qq,
 * wechat and weibo app ids, fills the panel's texts and per-channel icons and names, and turns
 * channel_seq into the ordered platform list.
 */
package com.dorrelix.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;

import java.util.ArrayList;

public class ShareService implements IShareService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up: the config is read from ShareCDNConfig and SocializeAPI is initialised on
     * each share call instead.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Delegates to the singleton, so the result may be the in-memory model, one parsed from
     * preferences, or null.
     */
    @Override
    public ShareResModel getShareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7478, new Class[0], ShareResModel.class);
        if (result.isSupported) {
            return (ShareResModel) result.result;
        }
        return ShareCDNConfig.getInstance().getShareConfig();
    }

    /**
     * Shares only when a panel was built; exceptions from building or sharing are swallowed, and
     * rejections found while building reach the listener through setRemoteShareConfig.
     */
    @Override
    public void share(Activity activity, BaseShareParam params, ShareLisener listener) {
        if (PatchProxy.proxy(new Object[]{activity, params, listener}, this, changeQuickRedirect, false, 7479, new Class[]{Activity.class, BaseShareParam.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ShareResModel shareConfig = ShareCDNConfig.getInstance().getShareConfig();
            SharePanel panel = setRemoteShareConfig(activity, shareConfig, listener);
            if (panel != null) {
                SocializeAPI.getInstance().share(activity, panel, params, listener);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Targets one platform; a null sharePlatform still builds the panel and initialises
     * SocializeAPI, but shares nothing and tells the listener nothing.
     */
    @Override
    public void share(Activity activity, SharePlatform sharePlatform, BaseShareParam params, ShareLisener listener) {
        if (PatchProxy.proxy(new Object[]{activity, sharePlatform, params, listener}, this, changeQuickRedirect, false, 7480, new Class[]{Activity.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ShareResModel shareConfig = ShareCDNConfig.getInstance().getShareConfig();
            SharePanel panel = setRemoteShareConfig(activity, shareConfig, listener);
            if (panel != null && sharePlatform != null) {
                SocializeAPI.getInstance().share(activity, panel, sharePlatform, params, listener);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns null after telling the listener when the config is missing, closed or has no channel
     * order, and returns null silently for a null listener or context or when the outer try
     * throws.
     */
    private SharePanel setRemoteShareConfig(Context mContext, ShareResModel shareConfig, final ShareLisener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, shareConfig, listener}, this, changeQuickRedirect, false, 7481, new Class[]{Context.class, ShareResModel.class, ShareLisener.class}, SharePanel.class);
        if (proxyResult.isSupported) {
            return (SharePanel) proxyResult.result;
        }
        // Without a listener no failure can be reported, so the method stops before reading the
        // config.
        if (listener == null) {
            return null;
        }

        if (mContext == null) {
            return null;
        }
        if (shareConfig == null) {
            listener.onFailure("", 202, mContext.getString(ResourceUtil.getStringId(mContext, "share_sdk_invalidParam")));
            return null;
        }

        // These three codes turn sharing off: the listener gets failure 202 with the
        // "share_sdk_close" text and no panel is built.
        if (shareConfig.getCode() == 500070
                || shareConfig.getCode() == 500069
                || shareConfig.getCode() == 500068
                ) {
            listener.onFailure("", 202, mContext.getString(ResourceUtil.getStringId(mContext, "share_sdk_close")));
            return null;
        }


        try {

            // A missing qq, wechat or weibo entry leaves that channel's id null.
            String qq_id = shareConfig.getQq_content() == null ? null : shareConfig.getQq_content().getChannel_app_id();
            String wxid = shareConfig.getWechat_content() == null ? null : shareConfig.getWechat_content().getChannel_app_id();

            String wb_id = shareConfig.getWeibo_content() == null ? null : shareConfig.getWeibo_content().getChannel_app_id();
            // Only a non-empty wechat id replaces UpDataModel.wxappid, so an earlier id survives a
            // config without one.
            if (!TextUtils.isEmpty(wxid)) {
                UpDataModel.wxappid = wxid;
            }

            // SocializeAPI is reinitialised on every share with the ids from the current config, a
            // null id standing for a missing channel.
            SocializeConfig socializeConfig = new SocializeConfig.Builder(mContext)
                    .qq(qq_id)
                    .weixin(wxid)
                    .sina(wb_id)
                    .build();
            SocializeAPI.init(mContext, socializeConfig);

            SharePanel panel = new SharePanel();
            try {
                panel.withPageCancleText(shareConfig.getShare_cancel_content());
                panel.withPageTitleText(shareConfig.getShare_title());
                // Each block only sets a channel's icon and label when its entry exists; whether
                // the channel is shown is decided by channel_seq below.
                if (shareConfig.getBili_content() != null) {
                    panel.setDynamicImageAndTitle(shareConfig.getBili_content().getChannel_icon(), shareConfig.getBili_content().getChannel_name());
                }
                if (shareConfig.getQq_content() != null) {
                    panel.setQQImageAndTitle(shareConfig.getQq_content().getChannel_icon(), shareConfig.getQq_content().getChannel_name());
                }
                if (shareConfig.getQqzone_content() != null) {
                    panel.setQQZoneImageAndTitle(shareConfig.getQqzone_content().getChannel_icon(), shareConfig.getQqzone_content().getChannel_name());
                }
                if (shareConfig.getWechat_content() != null) {
                    panel.setWeiXinImageAndTitle(shareConfig.getWechat_content().getChannel_icon(), shareConfig.getWechat_content().getChannel_name());
                }
                if (shareConfig.getFriendcircle_content() != null) {
                    panel.setWeiXinCicleImageAndTitle(shareConfig.getFriendcircle_content().getChannel_icon(), shareConfig.getFriendcircle_content().getChannel_name());
                }
                if (shareConfig.getWeibo_content() != null) {
                    panel.setSinaImageAndTitle(shareConfig.getWeibo_content().getChannel_icon(), shareConfig.getWeibo_content().getChannel_name());
                }
                String channel_seq = shareConfig.getChannel_seq();
                // Without a channel order there is nothing to show, so null is returned and the
                // listener hears invalid params.
                if (TextUtils.isEmpty(channel_seq)) {
                    listener.onFailure("", 202, mContext.getString(ResourceUtil.getStringId(mContext, "share_sdk_invalidParam")));
                    return null;
                }
                // Tokens map by exact, case-sensitive match to platform names in channel_seq
                // order; unknown or padded tokens are dropped and repeats are kept. Example:
                // "wechat,qq,foo" gives [WEIXIN, QQ], while "wechat, qq" gives only [WEIXIN].
                ArrayList<String> mPlatform = new ArrayList<>();
                String[] splitLists = channel_seq.split(",");
                for (int i = 0; i < splitLists.length; i++) {
                    if (splitLists[i].equals("bili")) {
                        mPlatform.add("DYNAMIC");
                    }
                    if (splitLists[i].equals("wechat")) {
                        mPlatform.add("WEIXIN");
                    }
                    if (splitLists[i].equals("qq")) {
                        mPlatform.add("QQ");
                    }
                    if (splitLists[i].equals("qqzone")) {
                        mPlatform.add("QZONE");
                    }
                    if (splitLists[i].equals("weibo")) {
                        mPlatform.add("SINA");
                    }
                    if (splitLists[i].equals("friendcircle")) {
                        mPlatform.add("WEIXIN_CIRCL");
                    }
                }
                panel.setPlatform(mPlatform);
            } catch (Exception e) {


            }
            // An exception in the inner block is swallowed and the panel is still returned,
            // possibly without its titles or platform list.
            return panel;

        } catch (Exception e) {


        }
        // Reached only when the outer try throws, for example from the id lookups or
        // SocializeAPI.init.
        return null;
    }
}
