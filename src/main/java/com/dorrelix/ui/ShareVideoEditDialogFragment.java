/*
 * Shows a dialog pinned to the bottom of the screen that offers to open a video file in one of two
 * external apps, keyed TYPE_BILI and TYPE_BCUT, and dismisses itself after 5 seconds unless the
 * user touches it. onCreate injects the notice, file path, content uri and floating service.
 * onViewCreated then requests a list of ThirdPartyConfig entries, whose per-type scheme, token and
 * download url override built-in defaults when an option is tapped. Each open method launches an
 * ACTION_VIEW intent carrying the content uri with read and write grants. If launching throws, it
 * copies the configured token to the clipboard and opens a download page instead. Every instance
 * shares one static Handler for the auto-dismiss timer, so clearing it removes all pending
 * callbacks.
 */
package com.dorrelix.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.IFloatingService;
import com.dorrelix.model.ThirdPartyConfig;
import com.dorrelix.model.ThirdPartyConfigModel;

import java.net.URLEncoder;
import java.util.List;

/**
 * 该弹窗显示时间为5秒
 **/
public class ShareVideoEditDialogFragment extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument keys; they match the strings the Router syringe reads in inject.
     */
    public static final String PARAM_NOTICE = "notice";
    public static final String PARAM_FILE_PATH = "file_path";
    public static final String PARAM_FILE_URI = "file_uri";

    /**
     * Pages opened after a failed launch when the config gives no download url for the type.
     */
    public static final String URL_DEFAULT_BILI_DOWNLOAD = "https://app.bilibili.com/";
    public static final String URL_DEFAULT_BCUT_DOWNLOAD = "https://bcut.bilibili.cn/";

    /**
     * Values compared with ThirdPartyConfig.getType by the three find methods.
     */
    public static final String TYPE_BILI = "BILI_VIDEO_EDIT";
    public static final String TYPE_BCUT = "BCUT_VIDEO_EDIT";

    /**
     * Static, so it is shared by every instance; it is created on the thread that loads the class,
     * which must have a Looper.
     */
    public final static Handler handler = new Handler();

    //文案
    public String notice;
    //视频文件路径
    public String filePath;
    //视频文件uri
    public String fileUri;
    // 悬浮窗
    public IFloatingService floatingService;

    /**
     * Set by the config request started in onViewCreated; it is null before that request succeeds
     * or after it fails, and the find methods then return null so the defaults are used.
     */
    public List<ThirdPartyConfig> thirdPartyConfigs;

    @Override
    public void initFragmentView() {

    }

    @Override
    public void onKeyBackEvent() {

    }

    /**
     * Builds the dialog view: the window is pinned to the bottom centre with a transparent
     * background, the layout and ids are looked up by name through ResourceUtil, and each tappable
     * area is wired to its handler.
     */
    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; the same check opens each method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7534, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(layoutParams);

        View view = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_fragment_share_video_edit_dialog"), null);
        // Touching the root cancels all callbacks on the shared handler, so the auto-dismiss stops
        // and the dialog stays until it is closed or an option is chosen.
        view.findViewById(ResourceUtil.getId(getActivity(), "rl_root")).setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7551, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                getHandler().removeCallbacksAndMessages(null);
                // Returning false does not consume the event, so the root's normal touch handling
                // continues.
                return false;
            }
        });
        TextView tvMsg = view.findViewById(ResourceUtil.getId(getActivity(), "tv_msg"));
        tvMsg.setText(notice);
        // A null or empty notice hides the message line instead of leaving a blank row.
        tvMsg.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        view.findViewById(ResourceUtil.getId(getActivity(), "fl_close")).setOnClickListener(this::onCloseClick);
        // The row and its icon call the same open method, so a tap on either works.
        view.findViewById(ResourceUtil.getId(getActivity(), "ll_bili")).setOnClickListener(this::onBiliClick);
        view.findViewById(ResourceUtil.getId(getActivity(), "iv_bili")).setOnClickListener(this::onBiliIconClick);

        view.findViewById(ResourceUtil.getId(getActivity(), "ll_bcut")).setOnClickListener(this::onBcutClick);
        view.findViewById(ResourceUtil.getId(getActivity(), "iv_bcut")).setOnClickListener(this::onBcutIconClick);
        return view;
    }

    /**
     * Router.inject must run here, before the view exists, since getRootView, onDestroyView and
     * the open methods read notice, filePath, fileUri and floatingService.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7535, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        super.setNeedDissmissOnStop(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 7536, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A second 5000 ms dismiss is posted on top of the one from show; whichever runs first
        // closes the dialog, and clearing the handler removes both.
        handler.postDelayed(this::dismissAllowingStateLoss, 5000);

        // The request key is the same default link that openBiliVideoEdit builds, with the current
        // time in milliseconds as tm and filePath as uri, URL-encoded in UTF-8 before it is sent.
        final Uri uri = Uri.parse("bilibili://uper/user_center/share_archive_edit").buildUpon()
                .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("uri", filePath)
                .build();
        try {
            // If a tap comes before onSuccess stores the list, the find methods return null and
            // the built-in schemes and download pages are used.
            new ThirdPartyConfigModel().execute(URLEncoder.encode(uri.toString(), "UTF-8"), new ModelCallback<List<ThirdPartyConfig>>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(String error, int code) {
                    if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 7553, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failure clears any earlier list, so an old config is not reused.
                    thirdPartyConfigs = null;
                }

                @Override
                public void onSuccess(List<ThirdPartyConfig> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7552, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    thirdPartyConfigs = data;
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // Only URLEncoder.encode throws a checked exception here; it is printed, no request is
            // made, and the dialog keeps working with the defaults.
            e.printStackTrace();
        }
    }

    /**
     * Both show overloads post the 5000 ms auto-dismiss before handing off to the base class, so
     * the timer starts when showing is requested.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 7543, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.postDelayed(this::dismissAllowingStateLoss, 5000);
        super.show(fragmentManager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transaction, tag}, this, changeQuickRedirect, false, 7544, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        handler.postDelayed(this::dismissAllowingStateLoss, 5000);
        return super.show(transaction, tag);
    }

    /**
     * Calls switchBallVisibility(true, true) on the injected floating service and clears the
     * shared handler, so no posted dismiss runs after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        floatingService.switchBallVisibility(true, true);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the timer first so the posted dismiss does not run again after this manual one.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7549, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        dismissAllowingStateLoss();
    }

    /**
     * The timer is cancelled before the launch; openBiliVideoEdit dismisses the dialog itself when
     * it finishes.
     */
    private void onBiliIconClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7547, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        openBiliVideoEdit();
    }

    private void onBiliClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7548, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        openBiliVideoEdit();
    }

    private void onBcutIconClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7545, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        openBcutEditor();
    }

    private void onBcutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7546, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        openBcutEditor();
    }

    public final void openBcutEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String scheme = findSchemeByType(TYPE_BCUT);
        Uri uri;
        if (TextUtils.isEmpty(scheme)) {
            uri = Uri.parse("bcutthirdparty://studio/editor_home").buildUpon()
                    .appendQueryParameter("material_source_key", "0x1110")
                    .appendQueryParameter("video_path", filePath)
                    .build();
            // scheme is replaced by the default uri string, so it is never empty in the catch
            // block and a $scheme placeholder always gets a value.
            scheme = uri.toString();
        } else {
            uri = Uri.parse(scheme).buildUpon()
                    .appendQueryParameter("video_path", filePath)
                    .build();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The content uri travels as ClipData so that the read and write grant flags below
            // apply to it in the receiving app.
            intent.setClipData(ClipData.newRawUri("", Uri.parse(fileUri)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            String token = findTokenByType(TYPE_BCUT);
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(token) && token.contains("$scheme")) {
                token = token.replace("$scheme", scheme);
            }
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", token);
            if (!TextUtils.isEmpty(token)) {
                clipboard.setPrimaryClip(clip);
            }
            String downloadUrl = findDownloadUrlByType(TYPE_BCUT);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = URL_DEFAULT_BCUT_DOWNLOAD;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(intent);
        }
        // Runs after either the editor or the download page has been started.
        dismissAllowingStateLoss();
    }

    /**
     * Unlike openBcutEditor, a configured scheme is used as it is, without filePath, the uri is
     * built inside the try, and the token gets no $scheme substitution.
     */
    public final void openBiliVideoEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String scheme = findSchemeByType(TYPE_BILI);
            Uri uri;
            if (TextUtils.isEmpty(scheme)) {
                // Default link: tm carries the current time in milliseconds and uri carries the
                // file path.
                uri = Uri.parse("bilibili://uper/user_center/share_archive_edit").buildUpon()
                        .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                        .appendQueryParameter("uri", filePath)
                        .build();
            } else {
                uri = Uri.parse(scheme);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClipData(ClipData.newRawUri("", Uri.parse(fileUri)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            String token = findTokenByType(TYPE_BILI);
            ClipData clip = ClipData.newPlainText("text", token);
            if (!TextUtils.isEmpty(token)) {
                clipboard.setPrimaryClip(clip);
            }
            // Falls back to URL_DEFAULT_BILI_DOWNLOAD when no entry matches or its download url is
            // empty.
            String downloadUrl = findDownloadUrlByType(TYPE_BILI);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = URL_DEFAULT_BILI_DOWNLOAD;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(intent);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Linear scan in which the first entry whose type equals the argument wins, even if its token
     * is null; returns null when no list is loaded or nothing matches.
     */
    public final String findTokenByType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7541, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig item : thirdPartyConfigs) {
                if (TextUtils.equals(type, item.getType())) {
                    return item.getToken();
                }
            }
        }
        return null;
    }

    /**
     * The same first-match lookup, returning the scheme; a null or empty result makes the callers
     * build their default uri.
     */
    public final String findSchemeByType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7540, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig item : thirdPartyConfigs) {
                if (TextUtils.equals(type, item.getType())) {
                    return item.getScheme();
                }
            }
        }
        return null;
    }

    /**
     * The same first-match lookup, returning the download url; callers replace an empty result
     * with their default constant.
     */
    public final String findDownloadUrlByType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7542, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig item : thirdPartyConfigs) {
                if (TextUtils.equals(type, item.getType())) {
                    return item.getDownloadUrl();
                }
            }
        }
        return null;
    }

    /**
     * Gives the root touch listener access to the shared handler so that it can cancel the
     * auto-dismiss.
     */
    public static Handler getHandler() {
        return handler;
    }
}
