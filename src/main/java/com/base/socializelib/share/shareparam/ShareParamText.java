/*
 * Text share param that adds nothing to BaseShareParam; its four constructors pass their arguments
 * straight to the matching base ones, so only its type sets it apart from other params.
 */
package com.base.socializelib.share.shareparam;

/** A text share: title, content and an optional link. */
public class ShareParamText extends BaseShareParam {
    public ShareParamText() {
    }

    public ShareParamText(String from, long shareBizId, int shareBizType) {
        super(from, shareBizId, shareBizType);
    }

    public ShareParamText(String from, long shareBizId, int shareBizType, String targetUrl, String summary) {
        super(from, shareBizId, shareBizType, targetUrl, summary);
    }

    public ShareParamText(String from, long shareBizId, int shareBizType, String targetUrl, String summary, String title) {
        super(from, shareBizId, shareBizType, targetUrl, summary, title);
    }
}
