/*
 * Forwards the bundle received by ShareTransFormActivity to the target app's following-share
 * action with startActivityForResult, so the result returns to that activity's onActivityResult
 * under the given request code. Both start methods first call isSupportShare; when it returns
 * false they finish the activity and report failure code 100 through the singleton. The media path
 * also turns each share_images path into a file-provider content URI and grants the target package
 * read access to it.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.bilibili.bplus.followingshare.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShareLauncher {


    public ShareLauncher() {
    }

    /**
     * 针对发图特殊处理,发送图片会share对应的activity
     *
     * @param activity
     * @param bundle
     */
    public void startDynamicShare(Activity activity, Bundle bundle, int requestCode) {
        // When the target package is unsupported, the activity finishes here and the listener gets
        // the failure, as for a sketch.
        if ((BiliDynamicShare.isSupportShare(activity))) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            intent.setPackage("tv.danmaku.bili");
            // The images come from the intent, whose extras were just copied from the bundle.
            String[] images = intent.getStringArrayExtra("share_images");
            // Intent.setClipData exists only from API 16, so older devices send the intent without
            // URI grants.
            if (images != null && images.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                ClipData clipData = null;
                ArrayList<ClipData.Item> items = new ArrayList<>(images.length);
                // This authority has to match a provider declared by the app; if it does not,
                // getUriForFile throws and createClipItem falls back to the raw path.
                String authority = activity.getApplication().getPackageName() + ".share-to-follow-file-provider";
                for (String image : images) {
                    items.add(createClipItem(activity, authority, image));
                }

                // ClipData needs a first item in its constructor, so item 0 goes in here and the
                // loop adds the rest; with three images, item 0 is passed here and items 1 and 2
                // are added below. The length check above guarantees that item 0 exists.
                clipData = new ClipData(
                        new ClipDescription("share_images",
                                new String[]{ClipDescription.MIMETYPE_TEXT_URILIST, ClipDescription.MIMETYPE_TEXT_PLAIN}),
                        items.get(0));

                for (int i = 1; i < items.size(); i++) {
                    clipData.addItem(items.get(i));
                }

                // With clip data set, this flag extends the read grant to every URI in the clip.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClipData(clipData);
            }

            activity.startActivityForResult(intent, requestCode);
        } else {
            // The activity finishes first; the failure callback is posted to the main thread, so
            // the listener runs after this method returns.
            activity.finish();
            BiliDynamicShare.getInstance().onShareFailed(100,
                    activity.getString(R.string.bili_dynamic_following_version_not_support));
        }
    }

    /**
     * An existing file becomes a content-URI item with an explicit read grant to the target
     * package; a missing file, or any throwable, gives a plain-text item holding the raw path, so
     * each path produces exactly one item and the order is kept.
     */
    public static ClipData.Item createClipItem(Context context, String authority, String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
               Uri uri = FileProvider.getUriForFile(context, authority, file);
                context.grantUriPermission("tv.danmaku.bili", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return new ClipData.Item(uri);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // An optional crash reporter is looked up by reflection to record the caught error; if
            // the class or method is absent, the failure is ignored.
            try {
                Class crashClz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method m = crashClz.getDeclaredMethod("postCatchedException", Throwable.class);
                m.setAccessible(true);
                m.invoke(null, e);
            } catch (Throwable ignored) {

            }
        }
        return new ClipData.Item(path);
    }


    /**
     * A sketch share carries no images, so it needs no clip data or URI grants.
     */
    public void startSketchShare(Activity activity, Bundle bundle, int requestCode) {

        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            intent.setPackage("tv.danmaku.bili");

            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.finish();
            BiliDynamicShare.getInstance().onShareFailed(100,
                    activity.getString(R.string.bili_dynamic_following_version_not_support));
        }
    }
}
