/*
 * Template for share handlers. Both share overloads record the listener, validate configuration,
 * initialise the platform and prepare images through the ShareImageHelper. Each then dispatches to
 * the abstract method that matches the parameter type.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

public abstract class BaseShareHandler extends AbsHandler {

    public BaseShareHandler(Activity mContext, SocializeConfig socializeConfig) {
        super(mContext, socializeConfig);
    }

    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        super.share(params, lisener);
        //放trycatch里面吗？
        checkConfig();
        init();

        // Images are saved or copied before dispatch, so the per-type methods receive params whose
        // image files are already in place. The helper comes from the SocializeConfig constructor.
        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        // The types are checked in this order. A param of none of the three types falls through:
        // nothing is shared and no listener is called.
        if (params instanceof ShareParamText) {
            shareText((ShareParamText)params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage)params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage)params);
        }
    }

    @Override
    public void share(IShareHandler handler, BaseShareParam params, ShareLisener lisener) {
        // The superclass overload only stores the listener, so the handler argument is unused and
        // the flow matches the two-argument share.
        super.share(handler, params, lisener);
        checkConfig();
        init();
        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        if (params instanceof ShareParamText) {
            shareText((ShareParamText)params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage)params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage)params);
        }
    }

    public abstract void init();

    public abstract void checkConfig();

    public abstract void shareText(ShareParamText params);

    public abstract void shareImage(ShareParamImage params);

    public abstract void shareWebPage(ShareParamWebPage params);
}
