/*
 * Turns a BaseShareParam into one DynamicAPI.shareDynamic call. It first runs the mImageHelper
 * preparation steps, and the share itself happens in the Runnable handed to downloadImageIfNeed,
 * so every image path is read only after that step finishes. The text sent is the content followed
 * by the target URL. The param's subtype decides which local image path, if any, goes with it.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.AbsHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

public class DynamicHandler extends AbsHandler {
    public static DynamicHandler dynamicHandler;

    public DynamicHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    /**
     * If the param, the activity or the listener is null, the method returns without sharing and
     * without any listener callback.
     */
    public void shareDynamic(final Activity activity, final BaseShareParam baseShareParam, final ShareLisener shareLisener) {
        if (baseShareParam == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (shareLisener == null) {
            return;
        }

        // These three helper calls run in this order before the download step. The share waits for
        // that step's callback.
        mImageHelper.saveBitmapToExternalIfNeed(baseShareParam);

        mImageHelper.copyImageToCacheFileDirIfNeed(baseShareParam);

        mImageHelper.downloadImageIfNeed(baseShareParam, new Runnable() {
            @Override
            public void run() {
                // Content and URL are joined with no separator. For example, content "abc" and URL
                // "def" give "abcdef". If both are empty, the text is "".
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(baseShareParam.getContent())) {
                    sb.append(baseShareParam.getContent());
                }

                if (!TextUtils.isEmpty(baseShareParam.getTargetUrl())) {
                    sb.append(baseShareParam.getTargetUrl());
                }

                // The share goes ahead only for these three subtypes. Any other param gets no
                // share and no callback.
                if (baseShareParam instanceof ShareParamText) {
                    DynamicAPI.shareDynamic(activity, sb.toString(), null,
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),shareLisener);
                } else if (baseShareParam instanceof ShareParamImage) {
                    final ShareParamImage shareParamImage = (ShareParamImage) baseShareParam;
                    // If this image's local path is empty, DynamicAPI falls back to a text-only
                    // request.
                    DynamicAPI.shareDynamic(activity, sb.toString(), shareParamImage.getImage().getLocalPath(),
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),shareLisener);
                } else if (baseShareParam instanceof ShareParamWebPage) {
                    final ShareParamWebPage shareParamWebPage = (ShareParamWebPage) baseShareParam;
                    // Web pages are shared with their thumbnail as the single image.
                    DynamicAPI.shareDynamic(activity, sb.toString(), shareParamWebPage.getThumb().getLocalPath(),
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),shareLisener);
                }
            }
        });
    }

    /**
     * This is the same media tag DynamicAPI passes to its listener calls.
     */
    @Override
    public String getMedia() {
        return "DYNAMIC";
    }
}
