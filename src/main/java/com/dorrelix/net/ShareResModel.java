/*
 * Every field is named exactly as its JSON key, snake case included, with no annotations. Renaming
 * a field therefore changes which key fills it. The class has only getters, so values change only
 * when a reply is parsed into it.
 */
package com.dorrelix.net;

/**
 * The share-channel config as the server sends it: the channel order, the panel texts and one
 * entry per channel (app id, icon, name). Codes 500068-500070 mean share is closed.
 */
public class ShareResModel {
    private int code;
    /**
     * channel_seq stays one raw string; splitting it into an order is left to whoever reads it.
     */
    private String channel_seq, share_title, share_cancel_content;
    /**
     * One field per channel; a channel the reply leaves out stays null, so check it before reading
     * its app id, icon or name.
     */
    private ChannelContent qq_content, qqzone_content, wechat_content, friendcircle_content, weibo_content, bili_content;

    public int getCode() {
        return code;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public ChannelContent getQq_content() {
        return qq_content;
    }

    public ChannelContent getQqzone_content() {
        return qqzone_content;
    }

    public ChannelContent getWechat_content() {
        return wechat_content;
    }

    public ChannelContent getFriendcircle_content() {
        return friendcircle_content;
    }

    public ChannelContent getWeibo_content() {
        return weibo_content;
    }

    public ChannelContent getBili_content() {
        return bili_content;
    }

    /**
     * Static, so a ChannelContent can be built without an outer ShareResModel, as happens for each
     * channel field when a reply is parsed.
     */
    public static class ChannelContent {
        private String channel_app_id, channel_icon, channel_name;

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }
}
