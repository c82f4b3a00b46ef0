/*
 * Gives a game a single entry point for cloud saves. init stores the game id, version and channel
 * in static ArchiveConfig fields, keeps the activity as context, and sets up Router and
 * ArchiveManager. register and setSession put the user's credentials into the same static fields.
 * openArchiveManager opens a UI route. The upload, download, delete and fetch calls hand off to
 * the ArchiveManager singleton and turn its RequestCallback events into the caller's
 * ResultCallback<Bundle>. init, register, openArchiveManager and each archive call also report a
 * custom event through BaseSDKConnectManager. init must run first, since register's failure toasts
 * use the context that init sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *   \brief Game云存档SDK
 */
public class GSCloudStorage {
    /**
     * Shared instance of this class
     */
    public static volatile GSCloudStorage instance;

    /**
     * Context passed in on init
     */
    public Context context;
    /**
     * Returns the activity saved by init, which is null until init has run.
     */
    private Context getContext() {
        return this.context;
    }

    /**
     * Both static credentials must be non-null and non-empty, so userId "u1" with token "" gives
     * false. Only register and setSession assign these fields here.
     */
    public boolean isConfigured() {
        if (ArchiveConfig.userId != null && !ArchiveConfig.userId.isEmpty() &&
                ArchiveConfig.token != null && !ArchiveConfig.token.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Lazily created singleton
     */
    public static GSCloudStorage getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from creating two instances. The
        // volatile field makes the finished instance visible to other threads.
        if (instance == null) {
            synchronized (GSCloudStorage.class) {
                if (instance == null) {
                    instance = new GSCloudStorage();
                }
            }
        }
        return instance;
    }

    /**
     *   \brief Game云存档初始化
     *   \details 设置游戏id、游戏版本和渠道名称。
     *   \param [in] gameId  游戏的唯一id
     *   \param [in] gameVersion  游戏版本号
     *   \param [in] channelName  渠道名称
     */
    public void init(Activity activity, String gameId, String gameVersion, String channelName) {
        // These values are static and shared process-wide, so a second init overwrites them.
        ArchiveConfig.gameId = gameId;
        ArchiveConfig.gameVersion = gameVersion;
        ArchiveConfig.channelId = channelName;
        // The activity is kept here for the toasts in register and is also handed to
        // AppContextManager.
        this.context = activity;
        AppContextManager.getInstance().setContext(activity);
        // openArchiveManager navigates through the Router that is initialized here with the
        // application.
        Router.init(activity.getApplication());
        ArchiveManager.getInstance().init(null);

        // Reported under the key "channelId" even though the parameter is the channel name.
        Map<String, String> reportData = new HashMap<>();
        reportData.put("gameId", gameId);
        reportData.put("gameVersion", gameVersion);
        reportData.put("channelId", channelName);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init", "GSCloudStorage", "1", reportData);
    }

    /**
     *   \brief 设置用户等信息
     *   \details 设置用户openId、token和extras。
     *   \param [in] userId：游戏用户的openID
     *   \param [in] token  游戏用户的token
     *   \param [in] extras  挂载的其它参数
     *   \param [in] callback  加载存档的结果
     */
    public void register(final String userId, final String token, final Map<String, String> extras, final ResultCallback<Bundle> callback) {
        // Credentials are stored before the request is issued and stay set even if it fails;
        // isConfigured reads them from here.
        ArchiveConfig.userId = userId;
        ArchiveConfig.token = token;
        ArchiveConfig.extras = extras;
        ArchiveManager.getInstance().register(new RequestCallback<Void>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(Void data) {
                // Success carries an empty Bundle, so callers get no data, only the signal.
                callback.onSuccess(new Bundle());
            }
            @Override
            public void onError(Throwable ex) {
                // The Throwable is dropped: the user sees a toast and the caller gets a fixed
                // message with code "-11000".
                ToastUtils.show(getContext(),"加载云存档失败，请检查网络或尝试重新登陆");
                callback.onFailure("加载云存档失败，请检查网络或尝试重新登陆", "-11000");
            }
            @Override
            public void onFinish() {
                // Forwards the end-of-request event so the caller can finish its work whether the
                // request succeeded or failed.
                callback.onComplete();
            }
            @Override
            public void onFailure(String message, String code) {
                // A "：" and code are appended only when code is non-empty, e.g. message "参数错误" with
                // code "4001" shows "参数错误：4001", with code "" just "参数错误".
                ToastUtils.show(getContext(), message + (TextUtils.isEmpty(code) ? "" : "：" + code));
                // The server's message and code go to the caller unchanged, after the toast.
                callback.onFailure(message, code);
            }
        });
        // Reported as soon as the request is handed off, whatever its result.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register", "GSCloudStorage", "1", null);
    }


    /**
     *   \brief 传入用户信息
     *   \param [in] userId：游戏用户的openID
     *   \param [in] token  游戏用户的token
     *   \param [in] extras  挂载的其它参数
     */
    public void setSession(final String userId, final String token, final Map<String, String> extras) {
        // Sets the same fields as register but makes no request, calls no callback and reports no
        // event.
        ArchiveConfig.userId = userId;
        ArchiveConfig.token = token;
        ArchiveConfig.extras = extras;
    }

    /**
     *   \brief 显示上传存档以及云存档管理UI界面
     *   \param [in] localFilePath  待上传的游戏本地存档位置
     *   \param [in] localArchiveDesc  存档描述
     *   \param [in] localArchiveTime  本地存档时间
     */
    public void openArchiveManager(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        // Passes the path, description and time as route extras under these key names, with the
        // time as a long.
        Router.getInstance()
                .build("/gs_cloud_storage/ArchiveManagerActivity")
                .withString("localFilePath", localFilePath)
                .withString("localArchiveDesc", localArchiveDesc)
                .withLong("localArchiveTime", localArchiveTime)
                .navigation();
        Map<String, String> reportData = new HashMap<>();
        reportData.put("localFilePath", localFilePath);
        reportData.put("localArchiveDesc", localArchiveDesc);
        // The report map holds only strings, so the time is converted, e.g. 1700000000 becomes
        // "1700000000".
        reportData.put("localArchiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "open", "GSCloudStorage", "1", reportData);
    }
    /**
     *   \brief  上传本地存档
     *   \param [in] localFilePath  待上传的游戏本地存档位置
     *   \param [in] archiveDesc  存档描述
     *   \param [in] localArchiveTime  本地存档时间
     */
    public void uploadArchive(final String localFilePath, final String archiveDesc, final long localArchiveTime,
                              final ResultCallback<Bundle> callback) {
        // Unlike register, no toast is shown here; every failure reaches the user only through the
        // callback.
        ArchiveManager.getInstance().upload(localFilePath, archiveDesc, localArchiveTime, new RequestCallback<Void>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager upload onStart");
            }

            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable ex) {
                // An exception thrown while uploading becomes a fixed message with code "-11000".
                callback.onFailure("上传云存档失败", "-11000");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager upload onFinish");
                callback.onComplete();
            }

            @Override
            public void onFailure(String message, String code) {
                callback.onFailure(message, code);
            }
        });
        Map<String, String> reportData = new HashMap<>();
        reportData.put("localFilePath", localFilePath);
        reportData.put("archiveDesc", archiveDesc);
        // Reported under "archiveTime", not under the parameter name localArchiveTime.
        reportData.put("archiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "upload", "GSCloudStorage", "1", reportData);
    }

    /**
     *   \brief  下载云存档
     *   \param [in] archiveId 存档id，从fetchCloudInfo返回的结果中获取
     *   \param [in] localFilePath  本地存档位置
     */
    public void downloadArchive(String archiveId, String localFilePath,
                                final ResultCallback<Bundle> callback) {
        // Wraps the callback the same way as upload, with its own fixed error message.
        ArchiveManager.getInstance().download(archiveId, localFilePath, new RequestCallback<Void>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager download onStart");
            }

            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable ex) {
                callback.onFailure("下载云存档失败", "-11000");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager download onFinish");
                callback.onComplete();
            }

            @Override
            public void onFailure(String message, String code) {
                callback.onFailure(message, code);
            }
        });
        Map<String, String> reportData = new HashMap<>();
        reportData.put("archiveId", archiveId);
        reportData.put("localFilePath", localFilePath);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download", "GSCloudStorage", "1", reportData);
    }

    /**
     *   \brief  删除云存档
     *   \param [in] archiveId 存档id，从fetchCloudInfo返回的结果中获取
     */
    public void deleteArchive(String archiveId, final ResultCallback<Bundle> callback) {
        // Wraps the callback the same way as upload; only archiveId is sent and reported.
        ArchiveManager.getInstance().delete(archiveId, new RequestCallback<Void>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager delete onStart");
            }

            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable ex) {
                callback.onFailure("删除云存档失败", "-11000");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager delete onFinish");
                callback.onComplete();
            }

            @Override
            public void onFailure(String message, String code) {
                callback.onFailure(message, code);
            }
        });

        Map<String, String> reportData = new HashMap<>();
        reportData.put("archiveId", archiveId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "delete", "GSCloudStorage", "1", reportData);
    }

    /**
     *   \brief fetchCloudInfo
     *   \details 异步拉取当前云存档的信息。
     *   \param [in] callback  成功时返回包含archiveId、archiveDesc、archiveTime、archiveSize的Bundle，没有云存档时为null
     */
    public void fetchCloudInfo(final ResultCallback<Bundle> callback) {
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new RequestCallback<ArchiveInfo>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager fetchCloudInfo onStart");
            }

            @Override
            public void onSuccess(ArchiveInfo info) {
                // With no cloud save the caller receives a null Bundle, so ResultCallback users
                // must check for null before reading keys.
                if (info == null) {
                    callback.onSuccess(null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("archiveId", info.getId());
                bundle.putString("archiveDesc", info.getArchiveDesc());
                // Time and size are stored as longs and must be read with getLong.
                bundle.putLong("archiveTime", info.getArchiveTime());
                bundle.putLong("archiveSize", info.getArchiveSize());
                callback.onSuccess(bundle);
            }

            @Override
            public void onError(Throwable ex) {
                callback.onFailure("获取云存档信息失败", "-11000");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager fetchCloudInfo onFinish");
                callback.onComplete();
            }

            @Override
            public void onFailure(String message, String code) {
                callback.onFailure(message, code);
            }
        });
        // The report carries no data because this call takes no parameters.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchCloudInfo", "GSCloudStorage", "1", null);

    }

}
