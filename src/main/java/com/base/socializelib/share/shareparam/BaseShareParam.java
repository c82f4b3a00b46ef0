package com.base.socializelib.share.shareparam;

import java.io.Serializable;

/**
 * What to share. It travels to the share activities as a Serializable extra. The first three
 * constructor arguments are where the share comes from and its business id and type, which the
 * feed share passes on.
 */
public abstract class BaseShareParam implements Serializable {
    public String mFrom;
    public long mShareBizId;
    public int mShareBizType;
    public String mTitle;
    public String mContent;
    public String mTargetUrl;

    public BaseShareParam() {
    }

    public BaseShareParam(String from, long shareBizId, int shareBizType) {
        this.mFrom = from;
        this.mShareBizId = shareBizId;
        this.mShareBizType = shareBizType;
    }

    public BaseShareParam(String from, long shareBizId, int shareBizType, String targetUrl, String summary) {
        this(from, shareBizId, shareBizType);
        this.mTargetUrl = targetUrl;
        this.mContent = summary;
    }

    public BaseShareParam(String from, long shareBizId, int shareBizType, String targetUrl, String summary, String title) {
        this(from, shareBizId, shareBizType, targetUrl, summary);
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    public String getmFrom() {
        return mFrom;
    }

    public long getmShareBizId() {
        return mShareBizId;
    }

    public int getmShareBizType() {
        return mShareBizType;
    }
}
