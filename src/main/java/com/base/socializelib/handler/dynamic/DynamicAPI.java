/*
 * Sends text, and at most one local image, to the BiliDynamicShare SDK, and reports the outcome
 * back through a ShareLisener. It first checks that sharing is supported. If it is not, it reports
 * failure 202, shows a toast and returns. Otherwise it builds one MediaRequest and passes it on.
 * Each SDK callback records the outcome with SocializeData.trackMediaData before it notifies the
 * listener.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.utils.ResourceUtil;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;

public class DynamicAPI {
    public static void shareDynamic(Activity activity, String inputContent, String localImage,
                                    String from, Long sharebizId, int sharebizType,
                                    final ShareLisener shareLisener) {
        // shareLisener is used here and in every callback without a null check, so callers must
        // pass a non-null listener. DynamicHandler returns early when it is null.
        if (!BiliDynamicShare.isSupportShare(activity)) {
            shareLisener.onFailure("DYNAMIC", 202,
                    activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")));
            Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only one branch of the conditional below runs, so the builder is configured once per
        // call.
        MediaRequest.Builder media = new MediaRequest.Builder();

        // An empty path is treated like null. For example, "" gives the text-only request, with no
        // setLocalImages call.
        boolean isHasImage = !TextUtils.isEmpty(localImage);
        // The two branches differ only in setLocalImages. When a path is present, it becomes a
        // one-element array.
        BiliDynamicShare.shareMedia(activity,
                (isHasImage ?
                        media
                                .setInputContent(inputContent)
                                .setLocalImages(new String[]{localImage})
                                .setFrom(from)
                                .setSharebizId(sharebizId)
                                .setSharebizType(sharebizType)
                                .build()
                        :
                        media.setInputContent(inputContent)
                                .setFrom(from)
                                .setSharebizId(sharebizId)
                                .setSharebizType(sharebizType)
                                .build()

                ), new DynamicShareListener() {
                    // Success is reported with the fixed code 200.
                    @Override
                    public void onShareSuccess() {
                        SocializeData.trackMediaData("DYNAMIC", "1");//"1"表示成功
                        shareLisener.onSuccess("DYNAMIC", 200);
                    }

                    @Override
                    public void onShareFailed(int code, String msg) {
                        SocializeData.trackMediaData("DYNAMIC", "2"); //"2"表示失败
                        // The SDK error code is dropped. Only the message goes on, under the
                        // fixed code 202.
                        shareLisener.onFailure("DYNAMIC", 202, msg);
                    }

                    // Cancel is reported with the fixed code 201.
                    @Override
                    public void onShareCancel() {
                        SocializeData.trackMediaData("DYNAMIC", "3");//"3"表示取消
                        shareLisener.onCancel("DYNAMIC", 201);
                    }
                });
    }
}
