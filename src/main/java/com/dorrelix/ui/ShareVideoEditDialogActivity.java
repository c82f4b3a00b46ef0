/*
 * Shows a dialog anchored to the bottom of the screen that hands a video file to one of two
 * external editing apps, keyed by TYPE_BILI and TYPE_BCUT. initEvent starts a five-second
 * auto-close and requests per-app configs, which the callback stores in thirdPartyConfigs. The
 * launch methods read the scheme, token and download URL from that list through the find helpers.
 * Each launch sends an ACTION_VIEW intent that carries the file URI as clip data with read and
 * write grants. If starting it throws, a token may be copied to the clipboard and a download page
 * opens instead.
 */
package com.dorrelix.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.utils.ResourceUtil;
import com.dorrelix.model.ThirdPartyConfig;
import com.dorrelix.model.ThirdPartyConfigModel;
import com.dorrelix.service.ShareService;

import java.net.URLEncoder;
import java.util.List;

public class ShareVideoEditDialogActivity extends BaseActivity {
    public static final String TYPE_BILI = "BILI_VIDEO_EDIT";
    public static final String TYPE_BCUT = "BCUT_VIDEO_EDIT";
    public static final String URL_DEFAULT_BILI_DOWNLOAD = "https://app.bilibili.com/";
    public static final String URL_DEFAULT_BCUT_DOWNLOAD = "https://bcut.bilibili.cn/";
    public static final String PARAM_NOTICE = "notice";
    public static final String PARAM_FILE_PATH = "file_path";
    public static final String PARAM_FILE_URI = "file_uri";
    /**
     * The handler is static, so every instance of the dialog shares it.
     * removeCallbacksAndMessages(null) on it clears every pending callback, including the delayed
     * finish.
     */
    public static final Handler handler = new Handler();

    /**
     * notice, filePath and fileUri are filled by the injector from the intent extras named by the
     * PARAM_ constants. filePath goes into the editor URIs and fileUri into the clip data.
     */
    public String notice;
    public String filePath;
    public String fileUri;
    public ShareService shareService;

    /**
     * Stays null until the config request succeeds and is reset to null on failure. While it is
     * null, every find helper returns null, so the launchers use their built-in URIs and download
     * pages.
     */
    public List<ThirdPartyConfig> thirdPartyConfigs;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(this, "gsc_activity_share_video_edit_dialog");
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);

        TextView tvMsg = findViewById(ResourceUtil.getId(this, "tv_msg"));
        tvMsg.setText(notice);
        // A null or empty notice hides the message view instead of showing a blank line.
        tvMsg.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);

        findViewById(ResourceUtil.getId(this, "fl_close")).setOnClickListener(this::onCloseClick);
        // The row and its icon are wired to the same launcher, so a tap on either one opens the
        // editor.
        findViewById(ResourceUtil.getId(this, "ll_bili")).setOnClickListener(this::onBiliLayoutClick);
        findViewById(ResourceUtil.getId(this, "iv_bili")).setOnClickListener(this::onBiliIconClick);
        findViewById(ResourceUtil.getId(this, "ll_bcut")).setOnClickListener(this::onBcutLayoutClick);
        findViewById(ResourceUtil.getId(this, "iv_bcut")).setOnClickListener(this::onBcutIconClick);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only events that the super call reports as handled cancel the auto-close; an unhandled
        // touch leaves the timer running.
        boolean isTouch = super.dispatchTouchEvent(ev);
        if (isTouch) {
            handler.removeCallbacksAndMessages(null);
        }
        return isTouch;
    }

    @Override
    public void onDestroy() {
        // Clearing the handler here stops the delayed finish from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initEvent() {
        // Closes the dialog after 5000 ms unless a handled touch or onDestroy clears the handler
        // first.
        handler.postDelayed(this::finish, 5000);
        //获取剪辑app配置
        Uri uri = Uri.parse("bilibili://uper/user_center/share_archive_edit").buildUpon()
                                   .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                                   .appendQueryParameter("uri", filePath)
                                   .build();
        // The default editor URI, with a timestamp and the file path, is URL-encoded as UTF-8 and
        // passed to the config request. The result arrives only through the callback.
        try {
            ThirdPartyConfigModel configModel = new ThirdPartyConfigModel();
            configModel.execute(URLEncoder.encode(uri.toString(), "UTF-8"), new Callback<List<ThirdPartyConfig>>() {
                @Override
                public void onSuccess(List<ThirdPartyConfig> result) {
                    thirdPartyConfigs = result;
                }

                @Override
                public void onFailure(String msg, int code) {
                    thirdPartyConfigs = null;
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // An encoding or request error is only logged, which leaves thirdPartyConfigs as it
            // was.
            e.printStackTrace();
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onBiliLayoutClick(View view) {
        launchBiliEditor();
    }

    private void onBiliIconClick(View view) {
        launchBiliEditor();
    }

    private void onBcutLayoutClick(View view) {
        launchBcutEditor();
    }

    private void onBcutIconClick(View view) {
        launchBcutEditor();
    }

    /**
     * 拉起bili剪辑app
     */
    public final void launchBiliEditor() {
        try {
            // An empty configured scheme selects the built-in URI with a fresh timestamp and the
            // file path. A configured scheme is used as it stands, without the file path added.
            String scheme = findSchemeByType(TYPE_BILI);
            Uri uri = TextUtils.isEmpty(scheme) ? Uri.parse("bilibili://uper/user_center/share_archive_edit").buildUpon()
                                                          .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                                                          .appendQueryParameter("uri", filePath)
                                                          .build() : Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The content URI travels as clip data so that the grant flags apply to it. A throw
            // from Uri.parse on a null fileUri, or from startActivity when no app handles the URI,
            // drops into the fallback.
            intent.setClipData(ClipData.newRawUri("", Uri.parse(fileUri)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = findTokenByType(TYPE_BILI);
            ClipData clip = ClipData.newPlainText("text", text);
            // The token is copied only when it is non-empty, so earlier clipboard content survives
            // when no token is configured.
            if (!TextUtils.isEmpty(text)) {
                clipboard.setPrimaryClip(clip);
            }
            String downloadUrl = findDownloadUrlByType(TYPE_BILI);
            // Without a configured download URL, the default page for this app opens.
            downloadUrl = TextUtils.isEmpty(downloadUrl) ? URL_DEFAULT_BILI_DOWNLOAD : downloadUrl;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }

    /**
     * 拉起BCUT剪辑app
     */
    public final void launchBcutEditor() {
        // Unlike launchBiliEditor, a configured scheme here still gets video_path added. The URI
        // is also built outside the try, so only intent creation and startActivity lead to the
        // fallback.
        String scheme = findSchemeByType(TYPE_BCUT);
        Uri uri;
        if (TextUtils.isEmpty(scheme)) {
            uri = Uri.parse("bcutthirdparty://studio/editor_home").buildUpon()
                          .appendQueryParameter("material_source_key", "0x1110")
                          .appendQueryParameter("video_path", filePath).build();
            scheme = uri.toString();
        } else {
            uri = Uri.parse(scheme).buildUpon().appendQueryParameter("video_path", filePath)
                          .build();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClipData(ClipData.newRawUri("", Uri.parse(fileUri)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            String text = findTokenByType(TYPE_BCUT);
            // The placeholder is substituted only when both the scheme and the token are
            // non-empty. Otherwise the token is copied unchanged; with no token nothing is copied.
            if (!TextUtils.isEmpty(scheme)
                        && !TextUtils.isEmpty(text) && text.contains("$scheme")) {
                text = text.replace("$scheme", scheme);
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            if (!TextUtils.isEmpty(text)) {
                clipboard.setPrimaryClip(clip);
            }
            String downloadUrl = findDownloadUrlByType(TYPE_BCUT);
            downloadUrl = TextUtils.isEmpty(downloadUrl) ? URL_DEFAULT_BCUT_DOWNLOAD : downloadUrl;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }

    /**
     * Returns the scheme of the first config whose type equals the argument. Later duplicates are
     * ignored, and a null list or no match yields null.
     */
    public final String findSchemeByType(String type) {
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig configModel : thirdPartyConfigs) {
                if (TextUtils.equals(type, configModel.getType())) {
                    return configModel.getScheme();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same first-match lookup as findSchemeByType and returns the token.
     */
    public final String findTokenByType(String type) {
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig configModel : thirdPartyConfigs) {
                if (TextUtils.equals(type, configModel.getType())) {
                    return configModel.getToken();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same first-match lookup and returns the download URL. The launchers replace a null
     * or empty result with their default URL constant.
     */
    public final String findDownloadUrlByType(String type) {
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig configModel : thirdPartyConfigs) {
                if (TextUtils.equals(type, configModel.getType())) {
                    return configModel.getDownloadUrl();
                }
            }
        }
        return null;
    }
}
