/*
 * Shows a share sheet anchored to the bottom of the screen, with one button for each platform
 * named in the share service's comma-separated channel sequence, and hands the image at imagePath
 * to that service when a button is tapped. initView places the window, shows notice and calls
 * refreshChannels. refreshChannels rebuilds two table rows and may collapse them behind a more
 * button, and onMoreClick sets showAll and rebuilds. initEvent schedules finish after five seconds
 * on the shared handler, and any handled touch or onDestroy clears that handler's queue. Each
 * method first asks PatchProxy and returns the proxy's result instead when the proxy reports the
 * call as supported.
 */
package com.dorrelix.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.dorrelix.service.ShareService;

import java.io.File;

public class ShareDialogActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareService shareService;
    /**
     * Holds only the auto-close callback, so clearing all of its callbacks and messages cancels
     * that timer.
     */
    public final Handler handler=new Handler();

    /**
     * The top row gets the first channels and the more button; the bottom row only gets buttons
     * once showAll is set.
     */
    public TableRow trTop;
    public TableRow trBottom;
    @Override
    public void initTitle() {

    }

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7482, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ResourceUtil.getLayoutId(this, "gsc_activity_share_dialog");
    }
    /**
     * Filled from the notice extra; it is shown above the buttons and reused as the toast text
     * when no channels are configured.
     */
    public String notice;

    /**
     * Filled from the path extra and opened as a File when sharing.
     */
    public String imagePath;



    /**
     * Top-row capacity once expanded; when collapsed with more than this many channels, the top
     * row shows one fewer channel plus the more button.
     */
    public final int COUNT_ROW_MAX=5;

    /**
     * Becomes true only in onMoreClick; refreshChannels reads it to choose between the collapsed
     * layout and the two-row layout.
     */
    public boolean showAll=false;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7483, new Class[0], void.class).isSupported) {
            return;
        }
        // Anchors the dialog window to the bottom centre of the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wl);
        TextView tvMessage = findViewById(ResourceUtil.getId(this, "tv_msg"));
        tvMessage.setText(notice);
        // Hides the message view entirely when notice is null or empty.
        tvMessage.setVisibility(TextUtils.isEmpty(notice)?View.GONE:View.VISIBLE);
        findViewById(ResourceUtil.getId(this, "fl_close")).setOnClickListener(this::onCloseClick);
        trTop = findViewById(ResourceUtil.getId(this, "tr_top"));
        trBottom = findViewById(ResourceUtil.getId(this, "tr_bottom"));
        // Must run after trTop and trBottom are looked up, since refreshChannels clears and fills
        // them.
        refreshChannels();
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7484, new Class[0], void.class).isSupported) {
            return;
        }
        // Closes the dialog after 5000 ms unless dispatchTouchEvent or onDestroy clears the
        // handler first.
        handler.postDelayed(ShareDialogActivity.this::finish,5*1000);

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7490, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the pending auto-close so the delayed finish does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7489, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result=super.dispatchTouchEvent(ev);
        // The first touch that gets handled cancels the auto-close for good, and nothing
        // reschedules it.
        if(result){
            handler.removeCallbacksAndMessages(null);
        }
        return result;
    }
    public final void refreshChannels(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7485, new Class[0], void.class).isSupported) {
            return;
        }

        // Expected form is channel names joined by commas, for example "qq,wechat,weibo".
        String channelString=shareService.getShareConfig().getChannel_seq();

        // With no channels there is nothing to show, so the notice is toasted and the dialog
        // closes right away.
        if(TextUtils.isEmpty(channelString)){
            Toast.makeText(this,notice, Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
        // split drops trailing empty strings, so "qq,wechat," gives two entries; an unknown name
        // still takes up an index i even though it adds no button.
        final  String[] channels=channelString.split(",");
        final  int count= channels.length;

        // Clearing first lets onMoreClick rebuild from scratch without duplicating buttons.
        trTop.removeAllViews();
        trBottom.removeAllViews();

        trTop.setVisibility(count>0?View.VISIBLE:View.GONE);
        // The bottom row is made visible for five or more channels (count > 4), even while the
        // layout is collapsed.
        trBottom.setVisibility(count>COUNT_ROW_MAX-1?View.VISIBLE:View.GONE);

        for (int i = 0; i < channels.length; i++) {
            String channel=channels[i];

            // When expanded, indexes 0 to 4 go to the top row and 5 onward go to the bottom row;
            // when collapsed, every button goes to the top row.
            ViewGroup viewGroup= (showAll&&i>=COUNT_ROW_MAX)?trBottom:trTop;
            // Maps each config name to a platform; names not listed here are skipped.
            switch (channel) {
                case "bili":
                    addPlatformButton(viewGroup, SharePlatform.DYNAMIC);
                    break;
                case "qq":
                    addPlatformButton(viewGroup,SharePlatform.QQ);
                    break;
                case "qqzone":
                    addPlatformButton(viewGroup, SharePlatform.QQ_ZONE);
                    break;
                case "wechat":
                    addPlatformButton(viewGroup, SharePlatform.WEIXIN);
                    break;
                case "friendcircle":
                    addPlatformButton(viewGroup, SharePlatform.WEIXIN_CIRCL);
                    break;
                case "weibo":
                    addPlatformButton(viewGroup, SharePlatform.SINA);
                    break;
                default:
                    break;
            }
            // Until expanded, show the first four channels followed by a "more" button
            if(!showAll&&count>COUNT_ROW_MAX&&i==COUNT_ROW_MAX-2){
                // This fires only with six or more channels: six channels collapsed stop at i ==
                // 3, giving four channel buttons and then more, while after expanding the first
                // five sit on top and the sixth sits below.
                addMoreButton();
                break;
            }
        }
    }
    public final void addMoreButton(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7486, new Class[0], void.class).isSupported) {
            return;
        }
        // Always added to trTop; refreshChannels clears it away when it rebuilds after expansion.
        ImageView moreView = new GSImageView(this);
        moreView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_more"));
        moreView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        moreView.setOnClickListener(this::onMoreClick);
        // Gives a 34 dp square with 10 dp left, right and bottom margins, the same geometry as the
        // platform buttons.
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        moreView.setLayoutParams(lp);
        lp.width = DensityUtil.dip2px(this, 34.f);
        lp.height = DensityUtil.dip2px(this, 34.f);
        lp.leftMargin = DensityUtil.dip2px(this, 10.f);
        lp.rightMargin = DensityUtil.dip2px(this, 10.f);
        lp.bottomMargin = DensityUtil.dip2px(this, 10.f);
        trTop.addView(moreView);
    }
    public final void addPlatformButton(ViewGroup parent,SharePlatform platform){
        if (PatchProxy.proxy(new Object[]{parent, platform}, this, changeQuickRedirect, false, 7487, new Class[]{ViewGroup.class, SharePlatform.class}, void.class).isSupported) {
            return;
        }
        ImageView platformView = new GSImageView(this);
        platformView
               .setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The lambda captures platform, so each button passes its own platform on through
        // onPlatformClick.
        platformView.setOnClickListener((v)->{
            onPlatformClick(platform,v);
        });
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        platformView.setLayoutParams(lp);
        lp.width = DensityUtil.dip2px(this, 34.f);
        lp.height = DensityUtil.dip2px(this, 34.f);
        lp.leftMargin = DensityUtil.dip2px(this, 10.f);
        lp.rightMargin = DensityUtil.dip2px(this, 10.f);
        lp.bottomMargin = DensityUtil.dip2px(this, 10.f);
        // A platform without a case here gets a button with no image.
        switch (platform) {
            case QQ:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_qq"));
                break;
            case QQ_ZONE:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_qzone"));
                break;
            case WEIXIN:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_wechat"));
                break;
            case SINA:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_weibo"));
                break;
            case DYNAMIC:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_bilibili"));
                break;
            case WEIXIN_CIRCL:
                platformView.setImageResource(ResourceUtil.getDrawableId(this, "gsc_ic_share_circle"));
                break;
            default:break;
        }
        parent.addView(platformView);
    }


    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7493, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        finish();
    }
    private void onMoreClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7492, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Set before rebuilding so refreshChannels lays out every channel across both rows instead
        // of stopping at the more button.
        showAll=true;
        refreshChannels();
    }
    private void onPlatformClick(SharePlatform platform,View view) {
        if (PatchProxy.proxy(new Object[]{platform, view}, this, changeQuickRedirect, false, 7491, new Class[]{SharePlatform.class, View.class}, void.class).isSupported) {
            return;
        }
        sharePlatform(platform);
    }

    public final void sharePlatform(SharePlatform platform){
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7488, new Class[]{SharePlatform.class}, void.class).isSupported) {
            return;
        }

        // The parameters carry only the image built from the file at imagePath.
        ShareParamImage shareParamImage = new ShareParamImage("",0,0);

        File file = new File(imagePath);

        ShareImage shareImage = new ShareImage( file);

        shareParamImage.setImage(shareImage);
        // Exceptions from the share call are printed and swallowed, so the dialog stays open when
        // sharing throws.
        try {
            shareService.share(this, platform, shareParamImage, new ShareLisener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(String s, int i) {
                    if (PatchProxy.proxy(new Object[]{s, i}, this, changeQuickRedirect, false, 7497, new Class[]{String.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // Each callback only prints its first string; none of them closes the dialog
                    // or tells the user anything.
                    System.out.println(s);
                }

                @Override
                public void onFailure(String s, int i, String s1) {
                    if (PatchProxy.proxy(new Object[]{s, i, s1}, this, changeQuickRedirect, false, 7496, new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    System.out.println(s);
                }

                @Override
                public void onSuccess(String s, int i) {
                    if (PatchProxy.proxy(new Object[]{s, i}, this, changeQuickRedirect, false, 7495, new Class[]{String.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    System.out.println(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
