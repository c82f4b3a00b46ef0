/*
 * Shows a forced-update dialog whose text comes from intent extras and whose button opens an
 * update link. The layout is chosen by orientation, initView reads the extras and binds the views,
 * and adjustWindow then sizes the window to a fixed share of the screen and derives a scale
 * factor. That scale is applied to the image height, margins and text sizes by adjustImageSize and
 * scaleViews, which read the view fields that initView sets. On rotation the content view is
 * re-inflated and initView runs again before the window is resized, so scaling starts again from
 * the layout's unscaled values. Every key press is consumed, so keys cannot close the dialog.
 */
package com.calvalio.force_update;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.force_update.utils.LinkChecker;

public class ForceUpDateActivity extends BaseActivity {

    /**
     * Filled from intent extras in initView; any of these may be null when the extra is missing.
     */
    public String versionContent;
    public String nativeLink;
    public String h5Link;
    public String versionCode;
    public String packageSize;

    public TextView versionCodeText;
    public TextView sizeText;
    public TextView contentText;
    public TextView ensureButton;

    public TextView tipText;
    public View bodyLayout;
    public TextView versionHintText;
    public TextView sizeHintText;
    public TextView contentHintText;


    /**
     * Ratio of the sized window to the layout's design size in pixels; it stays 0 until
     * adjustWindow runs, and scaleViews changes nothing while it is 0.
     */
    public float scale = 0f;

    public ImageView forceUpImage;


    @Override
    public void initEvent() {

    }

    @Override
    public int initLayout() {
        int orientation = getResources().getConfiguration().orientation;
        // The layout is looked up by resource name, so landscape and portrait each use their own
        // layout file.
        return ResourceUtil.getLayoutId(this,
                orientation == Configuration.ORIENTATION_LANDSCAPE ? "gsc_dialog_force_update_land" : "gsc_dialog_force_update_port");
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        versionContent = getIntent().getStringExtra("force_up_version_content");
        nativeLink = getIntent().getStringExtra("force_up_version_native_link");
        h5Link = getIntent().getStringExtra("force_up_version_h5_link");
        packageSize = getIntent().getStringExtra("force_up_version_size");
        versionCode = getIntent().getStringExtra("force_up_version_code");

        tipText = (TextView) findViewById(R.id.tv_gs_force_up_tip);
        bodyLayout = findViewById(R.id.layout_gsc_body);
        versionHintText = (TextView) findViewById(R.id.tv_gs_force_up_version_hint);
        sizeHintText = (TextView) findViewById(R.id.tv_gs_force_up_size_hint);
        contentHintText = (TextView) findViewById(R.id.tv_gs_force_up_content_hint);

        forceUpImage = (ImageView) findViewById(R.id.img_gs_froce_up);
        versionCodeText = (TextView) findViewById(R.id.tv_gs_force_up_version_code);
        sizeText = (TextView) findViewById(R.id.tv_gs_force_up_size_code);
        contentText = (TextView) findViewById(R.id.tv_gs_force_up_content);
        ensureButton = (TextView) findViewById(R.id.tv_gs_force_up_ensure);
        // This button is the only way forward, because onKeyDown swallows every key, back
        // included.
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink();
            }
        });

        if (versionCodeText != null && versionCode != null) {
            versionCodeText.setText(versionCode);
        }
        if (sizeText != null) {
            // package size is given in bytes, shown in megabytes
            if (packageSize != null && packageSize.matches("[0-9]+")) {
                // Integer division truncates: 5,000,000 bytes gives 4M, and anything under 1 MiB
                // gives 0M; a value with a non-digit, or an empty one, leaves the text as laid
                // out.
                long size = Long.valueOf(packageSize) / 1024 / 1024;
                sizeText.setText(size + "M");
            }
        }

        if (versionContent != null) {
            if (contentText != null) {
                contentText.setText(versionContent);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing waits until the window is attached, because the decor view's layout params are
        // read here and passed to updateViewLayout.
        adjustWindow(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Re-inflating replaces every view, so earlier scaled sizes are discarded, and
            // initView must find the new views before adjustWindow scales them again.
            setContentView(R.layout.gsc_dialog_force_update_land);
        } else {
            setContentView(R.layout.gsc_dialog_force_update_port);
        }
        super.onConfigurationChanged(newConfig);
        initView();
        adjustWindow(true);
    }


    public final void adjustWindow(boolean isReset) {
        Window window = this.getWindow();
        View winDecorView = window.getDecorView();
        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) winDecorView.getLayoutParams();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int windowWidth = displayMetrics.widthPixels;
        int windowHeight = displayMetrics.heightPixels;
        // On rotation, x, y, width and height are cleared because landscape sets only y and
        // portrait sets only x, so a value from the other orientation would otherwise remain.
        if (isReset) {
            windowParams.y = 0;
            windowParams.x = 0;
            windowParams.width = 0;
            windowParams.height = 0;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape leaves about 13.9% of the screen height above and below: a height of 1080
            // px gives y = 149 and a window height of 782; the width then keeps the 498:390 design
            // ratio.
            int gravityY = (int) (windowHeight * 0.13888f);
            windowParams.gravity = Gravity.TOP;
            windowParams.y = gravityY;
            windowParams.height = windowHeight - 2 * gravityY;
            int defaultWidth = DensityUtil.dip2px(this, 498f);
            int defaultHeight = DensityUtil.dip2px(ForceUpDateActivity.this, 390f);
            scale = windowParams.height * 1.0f / defaultHeight;
            windowParams.width = (int) (defaultWidth * scale);
        } else {
            // Portrait leaves about 9.8% of the screen width on each side: a width of 1080 px
            // gives x = 105 and a window width of 870; the height then keeps the 434:576 design
            // ratio.
            int gravityX = (int) (windowWidth * 0.09814f);
            windowParams.gravity = Gravity.LEFT;
            windowParams.x = gravityX;
            windowParams.width = windowWidth - 2 * gravityX;
            int defaultWidth = DensityUtil.dip2px(this, 434f);
            int defaultHeight = DensityUtil.dip2px(ForceUpDateActivity.this, 576f);
            scale = windowParams.width * 1.0f / defaultWidth;
            windowParams.height = (int) (defaultHeight * scale);
        }
        // The window is resized before the children are adjusted, and both helpers work from this
        // final window width.
        getWindowManager().updateViewLayout(winDecorView, windowParams);

        adjustImageSize(windowParams.width);
        scaleViews(windowParams.width);
    }

    /**
     * Stretches the header image to the window width with a fixed aspect: an 870 px portrait
     * window gives a height of 870 / 3 + 1 = 291, and a landscape window uses width / 5 + 1.
     */
    public final void adjustImageSize(int windowWidth) {
        if (forceUpImage == null) return;
        ViewGroup.LayoutParams layoutParams = forceUpImage.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = windowWidth;
            layoutParams.height = windowWidth / 5 + 1;
        } else {
            layoutParams.width = windowWidth;
            layoutParams.height = windowWidth / 3 + 1;
        }
        forceUpImage.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key event as handled, so neither back nor any other key
        // leaves this screen.
        return true;
    }

    public final void scaleViews(int windowWidth) {
        // Each block multiplies the current margins and text sizes, so it must run only once per
        // freshly inflated layout; a second call on the same views would apply the scale twice.
        if (tipText != null && scale > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
            layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
            tipText.setLayoutParams(layoutParams);

            float textSize = tipText.getTextSize();
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        }

        if (bodyLayout != null && scale > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyLayout.getLayoutParams();
            layoutParams.leftMargin = (int) (layoutParams.leftMargin * scale);
            layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
            // The body is centred by giving it the window width minus its scaled left margin on
            // both sides.
            layoutParams.width = windowWidth - 2 * layoutParams.leftMargin;
            bodyLayout.setLayoutParams(layoutParams);
        }

        if (versionHintText != null && scale > 0) {
            // All four version and size texts take the hint's current size times scale, so they
            // end up the same size.
            float textSize = versionHintText.getTextSize();
            versionHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
            versionCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
            sizeHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        }

        if (contentHintText != null && scale > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentHintText.getLayoutParams();
            layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * scale);
            contentHintText.setLayoutParams(layoutParams);
            float textSize = contentHintText.getTextSize();
            contentHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        }

        if (contentText != null && scale > 0) {
            float textSize = contentText.getTextSize();
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        }

        if (ensureButton != null && scale > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ensureButton.getLayoutParams();
            // Button width, height and vertical margins are scaled like the text so the button
            // keeps its proportions inside the resized window.
            layoutParams.width = (int) (layoutParams.width * scale);
            layoutParams.height = (int) (layoutParams.height * scale);
            layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * scale);
            ensureButton.setLayoutParams(layoutParams);
            float textSize = ensureButton.getTextSize();
            ensureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        }
    }

    public final void openLink() {
        // Nothing happens unless both links were passed in the extras.
        if (nativeLink == null || h5Link == null) return;
        Uri uri = null;
        // The native link is used when LinkChecker.canOpen accepts it; otherwise the web link is
        // opened, and either one is handed to the system with ACTION_VIEW.
        if (LinkChecker.canOpen(this, nativeLink)) {
            uri = Uri.parse(nativeLink);
        } else {
            uri = Uri.parse(h5Link);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
