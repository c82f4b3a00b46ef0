/*
 * Shows a share panel Activity whose content comes from static fields that setShareWindow fills
 * before launch. onCreate picks a landscape or portrait layout, initView binds views and titles,
 * and initData shows the first "DYNAMIC" item in its own row and lists every other item in a
 * horizontal row built by initHorizontalScrollView. Each tap finishes the window and passes
 * mBaseShareParam and mlistener to a handler for that platform. Icons come from the configured
 * image downloader, with a per-type cache directory and bundled drawables as fallbacks. isFinish
 * records whether a tap already reported an outcome, so onDestroy reports a cancel only when
 * nothing else did.
 */
package com.base.socializelib.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareWindow extends Activity {

    /**
     * Static state shared by every instance; setShareWindow must run before onCreate, because
     * initView reads msharePanel and initData reads this list and socializeConfig.
     */
    public static List<ShareItem> mshareItemList = new ArrayList<>();

    public static BaseShareParam mBaseShareParam;

    public static ShareLisener mlistener;

    public static SocializeConfig socializeConfig;

    public static SharePanel msharePanel;

    public TextView share_title;

    public Button cancle_bt;

    public LinearLayout socialize_content_ll;

    public View bg;

    public LinearLayout dynmicLayout;

    public LinearLayout platformLayout;

    public HorizontalScrollView share_horizontalScrollView;

    public View line;

    /**
     * Stays true unless a click handler clears it; onDestroy then reports onCancel with code 201
     * when the window closes any other way, such as the back key.
     */
    public boolean isFinish = true;

    /**
     * Overwrites all five static fields at once, so the values persist after the activity is gone
     * until the next call replaces them.
     */
    public static void setShareWindow(SocializeConfig socializeConfig, List<ShareItem> mshareItemList, SharePanel msharePanel, BaseShareParam mBaseShareParam, ShareLisener mlistener) {
        ShareWindow.mshareItemList = mshareItemList;
        ShareWindow.mBaseShareParam = mBaseShareParam;
        ShareWindow.mlistener = mlistener;
        ShareWindow.socializeConfig = socializeConfig;
        ShareWindow.msharePanel = msharePanel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same orientation check as in onConfigurationChanged, so both paths inflate the matching
        // layout before the views are looked up.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getLayoutId(SocializeAPI.getContext(), "socialize_share_layout_l"));
        } else {
            setContentView(ResourceUtil.getLayoutId(SocializeAPI.getContext(), "socialize_share_layout_p"));
        }
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        socialize_content_ll = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_content_ll"));
        share_title = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_share_title"));
        cancle_bt = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_share_cancle"));
        bg = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_bg"));
        line = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_line"));
        platformLayout = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_share_hsv"));
        share_horizontalScrollView = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_share_scorollView"));
        dynmicLayout = findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_dynamic_id"));

        // TextUtils.isEmpty covers null too, so a panel without custom titles keeps the text
        // defined in the layout.
        if (!TextUtils.isEmpty(msharePanel.getPageCancleTitle())) {
            cancle_bt.setText(msharePanel.getPageCancleTitle());
        }
        if (!TextUtils.isEmpty(msharePanel.getPageTitle())) {
            share_title.setText(msharePanel.getPageTitle());
        }
        // Runs on every initView call, so a rotation handled by onConfigurationChanged records
        // another page view.
        SocializeData.trackData("pageView", "panel", "share", null);
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // The break stops after the first "DYNAMIC" item, so at most one item fills the dedicated
        // row; its views are looked up inside dynmicLayout because the platform items reuse the
        // same ids.
        if (!mshareItemList.isEmpty()) {
            for (int i = 0; i < mshareItemList.size(); i++) {
                if (mshareItemList.get(i).getType().equals("DYNAMIC")) {
                    dynmicLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    ImageView imageView = dynmicLayout.findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_shareboard_image"));
                    TextView textView = dynmicLayout.findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_shareboard_pltform_name"));
                    String cachImagePath = getDefaultImageCacheFile(this, mshareItemList.get(i).getType());
                    downLoadIconImage(mshareItemList.get(i).getType(), socializeConfig, this, mshareItemList.get(i).getIconUrl(), cachImagePath, imageView);
                    textView.setText(mshareItemList.get(i).getTextContent());
                    // When the dynamic item is the whole list, for example ["DYNAMIC"], the empty
                    // platform row and the divider are hidden; with ["DYNAMIC", "QQ"] both stay
                    // visible.
                    if (mshareItemList.size()==1){
                        share_horizontalScrollView.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        // Each tap handler clears isFinish before finish(), so onDestroy does not send a second
        // onCancel after this explicit one.
        cancle_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = false;
                SocializeData.trackData("click", "cancel", "share", null);
                mlistener.onCancel("", 201);
                finish();
            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = false;
                mlistener.onCancel("", 201);
                finish();
            }
        });
        // Tracks type "6", closes the window and then shares through DynamicHandler; the casts
        // require SocializeAPI.getContext() to return an Activity, otherwise a ClassCastException
        // is thrown.
        dynmicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put("type", "6");
                SocializeData.trackData("click", "share", "share", map);
                isFinish = false;
                finish();
                DynamicHandler dynamicHandler = new DynamicHandler((Activity) SocializeAPI.getContext(), socializeConfig);
                dynamicHandler.shareDynamic((Activity) SocializeAPI.getContext(), mBaseShareParam, mlistener);
            }
        });
        initHorizontalScrollView();

    }


    /**
     * 设置平台list
     */
    private void initHorizontalScrollView() {
        // Clears the row first so each call rebuilds it only from the current mshareItemList.
        platformLayout.removeAllViews();
        for (final ShareItem item : mshareItemList
        ) {
            // Dynamic items are shown in their own row by initData, so they are kept out of this
            // list.
            if (item.getType().equals("DYNAMIC")) continue;
            View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(SocializeAPI.getContext(), "socialize_share_item"), null);
            ImageView imageView = view.findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_shareboard_image"));
            TextView textView = view.findViewById(ResourceUtil.getId(SocializeAPI.getContext(), "socialize_shareboard_pltform_name"));
            String cachImagePath = getDefaultImageCacheFile(this, item.getType());
            downLoadIconImage(item.getType(), socializeConfig, this, item.getIconUrl(), cachImagePath, imageView);
            textView.setText(item.getTextContent());
            platformLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, String> map = new HashMap<>();
                    isFinish = false;
                    finish();
                    if (!TextUtils.isEmpty(item.getType())) {
                        if (item.getType().equals("DYNAMIC")) {
                            map.put("type", "6");
                            SocializeData.trackData("click", "share", "share", map);
                            DynamicHandler dynamicHandler = new DynamicHandler((Activity) SocializeAPI.getContext(), socializeConfig);
                            dynamicHandler.shareDynamic((Activity) SocializeAPI.getContext(), mBaseShareParam, mlistener);
                        } else {
                            // Maps the platform to a tracking code: WEIXIN 1, WEIXIN_CIRCL 2, QQ
                            // 3, QZONE 4, SINA 5; any other type is tracked with nothing but still
                            // goes on to share.
                            switch (item.getType()) {
                                case "WEIXIN":
                                    map.put("type", "1");
                                    SocializeData.trackData("click", "share", "share", map);
                                    break;
                                case "WEIXIN_CIRCL":
                                    map.put("type", "2");
                                    SocializeData.trackData("click", "share", "share", map);
                                    break;
                                case "SINA":
                                    map.put("type", "5");
                                    SocializeData.trackData("click", "share", "share", map);
                                    break;
                                case "QQ":
                                    map.put("type", "3");
                                    SocializeData.trackData("click", "share", "share", map);
                                    break;
                                case "QZONE":
                                    map.put("type", "4");
                                    SocializeData.trackData("click", "share", "share", map);
                                    break;
                            }

                            // The handler gets SocializeAPI.msocializeconfig, not the
                            // socializeConfig passed to setShareWindow, plus the item type that
                            // picks the platform.
                            IShareHandler shareHandler = new ShareTransitHandler((Activity) SocializeAPI.getContext(), SocializeAPI.msocializeconfig, item.getType());
                            try {
                                // With a null mBaseShareParam no share starts and the listener
                                // gets no callback, although the window has already finished.
                                if (mBaseShareParam != null) {
                                    shareHandler.share(shareHandler, mBaseShareParam, mlistener);
                                }
                            } catch (Exception e) {
                                // Any exception from the handler is reported as a failure with
                                // code 202, the item's type and the exception message.
                                mlistener.onFailure(item.getType(), 202, e.getMessage());
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The view tree is replaced by setContentView, so initView and initData must run again to
        // rebind fields, reattach listeners and rebuild the platform row from the static state.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getLayoutId(SocializeAPI.getContext(), "socialize_share_layout_l"));
        } else {
            setContentView(ResourceUtil.getLayoutId(SocializeAPI.getContext(), "socialize_share_layout_p"));
        }
        initView();
        initData();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached only when no button, background or item tap cleared isFinish; uses the same code
        // 201 as the cancel button.
        if (isFinish) {
            mlistener.onCancel("", 201);
        }
    }

    /**
     * Builds "<external cache>/<type>/" with a trailing separator, for example ".../cache/QQ/"; it
     * falls back to the external pictures directory and returns null when neither directory is
     * available.
     */
    private String getDefaultImageCacheFile(Context context, String filename) {
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        String dir = null;
        if (file != null) {
            dir = file.getAbsolutePath() + File.separator + filename + File.separator;
            File dirFile = new File(dir);
            //创建文件夹，很有可能已经创建过
            dirFile.mkdirs();
        }
        return dir;
    }

    /**
     * 下载平台图标，失败时使用缓存或默认图标
     */
    private void downLoadIconImage(final String type, SocializeConfig config, final Context context, String url, final String cachFilePath,
                                   final ImageView imageView) {
        // With a null config or context nothing is requested, so the ImageView keeps whatever
        // image the layout gives it.
        if (config != null && context != null) {
            config.getImageDownloader().download(context, url, cachFilePath, new IImageDownloader.OnImageDownloadListener() {
                @Override
                public void onStart() {

                    Log.e("dynmicLayout===", "type==" + type);
                    // Shows the bundled icon for this type as soon as the download starts, so the
                    // item is not blank while it runs.
                    setDefaultImage(type, imageView);
                }

                @Override
                public void onFailed(String error) {
                    // On failure it tries the cache path first and only falls back to the bundled
                    // icon when no bitmap can be decoded from it.
                    Bitmap bitmap = BitmapUtil.decodeFile(cachFilePath, 44f, 44f);
                    if (bitmap == null) {
                        setDefaultImage(type, imageView);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onSuccess(String cachFilePath) {
                    // Uses the path reported by the downloader, which shadows the cache path
                    // passed in.
                    imageView.setImageBitmap(BitmapUtil.decodeFile(cachFilePath, 44f, 44f));
                }
            });
        }
    }

    /**
     * Maps each known platform type to its bundled drawable; any unlisted type leaves the
     * ImageView unchanged.
     */
    private void setDefaultImage(String type, ImageView imageView) {
        switch (type) {
            case "WEIXIN":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "wechat")));
                break;
            case "WEIXIN_CIRCL":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "wxcircle")));
                break;
            case "QZONE":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "qzone")));
                break;
            case "QQ":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "qq")));
                break;
            case "SINA":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "sina")));
                break;
            case "DYNAMIC":
                imageView.setImageBitmap(BitmapFactory.decodeResource(SocializeAPI.getContext().getResources(), ResourceUtil.getDrawableId(SocializeAPI.getContext(), "dt")));
                break;
        }
    }
}
