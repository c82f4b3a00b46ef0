/*
 * Web page share param: the base fields plus a thumbnail, which ShareImageHelper reads through
 * getThumb and may turn into a local cached file in place before the share. The constructors pass
 * straight to the base class and leave the thumb null until setThumb.
 */
package com.base.socializelib.share.shareparam;

/** A web page share: the target URL with a title, a summary and a thumbnail. */
public class ShareParamWebPage extends BaseShareParam {
    /**
     * Serialized with the param, but a bitmap thumb arrives without its bitmap because that field
     * is transient.
     */
    public ShareImage mThumb;

    public ShareParamWebPage() {
    }

    public ShareParamWebPage(String from, long shareBizId, int shareBizType) {
        super(from, shareBizId, shareBizType);
    }

    public ShareParamWebPage(String from, long shareBizId, int shareBizType, String targetUrl, String summary) {
        super(from, shareBizId, shareBizType, targetUrl, summary);
    }

    public ShareParamWebPage(String from, long shareBizId, int shareBizType, String targetUrl, String summary, String title) {
        super(from, shareBizId, shareBizType, targetUrl, summary, title);
    }

    public ShareImage getThumb() {
        return mThumb;
    }

    public void setThumb(ShareImage thumb) {
        this.mThumb = thumb;
    }
}
