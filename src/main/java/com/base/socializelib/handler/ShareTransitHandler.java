/*
 * Hands a share over to ShareDelegateActivity. It prepares image files, waits for any needed image
 * download, then starts the delegate activity with the given handler, the params and the media
 * type name. Results come back through onSuccess, onError and onCancel, which relay to the current
 * share listener only if one is set.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.ShareDelegateActivity;

public class ShareTransitHandler extends AbsHandler {
    public String mTypeName;
    public ShareTransitHandler(Activity mContext, SocializeConfig socializeConfig, String typeName) {
        super(mContext, socializeConfig);
        this.mTypeName = typeName;
    }

    @Override
    public String getMedia() {
        return mTypeName;
    }

    public void onSuccess(String mediaType, int code) {
        ShareLisener sl = getShareListener();
        if (sl == null) {
            return ;
        }
        sl.onSuccess(mediaType, code);
    }

    public void onError(String mediaType, int error, String msg) {
        ShareLisener sl = getShareListener();
        if (sl == null) {
            return ;
        }
        sl.onFailure(mediaType, error, msg);
    }

    public void onCancel(String mediaType) {
        ShareLisener sl = getShareListener();
        if (sl == null) {
            return ;
        }
        // Cancellation is always reported with code 201.
        sl.onCancel(mediaType, 201);
    }

    @Override
    public final void share(final IShareHandler handler, final BaseShareParam params, final ShareLisener lisener) {
        // Calls the two-argument AbsHandler overload only to store the listener; the handler
        // argument goes to the delegate activity instead.
        super.share(params, lisener);
        // Captured before the asynchronous download, so the runnable uses the activity present at
        // call time even if mContext is replaced or cleared later.
        final Context context = getContext();

        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                ShareDelegateActivity.start(handler, (Activity)context, params, mTypeName);
            }
        });
    }
}
