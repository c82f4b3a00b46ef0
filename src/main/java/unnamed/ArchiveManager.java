/*
 * Provides the client side of cloud save storage: setup, registration, upload, download, delete,
 * remote listing and local size measurement. init, register, delete and fetchRemoteArchiveInfo
 * each build a request from the shared static ArchiveConfig values and handle its callbacks
 * inline, parsing the body as ApiResponse. upload and download hand a task to RealTimeThreadPool
 * and let wrapper classes repost the callbacks. Every path forwards to the caller's
 * RequestCallback when one is given and reports a "gs-cloud-storage" event named after the
 * operation and the stage. init writes the domain list and ping host back into ArchiveConfig, and
 * every request that switches lines does the same with its domains, so each later request starts
 * from the updated values.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveConfigRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDeleteRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveListRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveRegisterRequest;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ArchiveManager {
    /**
     * Singleton slot; volatile so that a thread taking the unlocked fast path in getInstance sees
     * a fully built instance and not a partly constructed one.
     */
    public static volatile ArchiveManager instance;
    /**
     * Local save location measured by getLocalArchiveSize; it stays null until setPath is called,
     * and a null path ends that call in onError.
     */
    public String path;

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the lock is taken only during first creation.
     */
    public static ArchiveManager getInstance() {
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                // Checked again inside the lock because two threads can both pass the outer check;
                // without it each could create its own instance.
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }
        return instance;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Fetches remote configuration and applies it to ArchiveConfig. On "0000" with data it updates
     * the domain list and ping host, then calls onSuccess(null); any other code, or "0000" without
     * data, goes to onFailure with the server's message and code. Transport errors and unparsable
     * bodies go to onError.
     */
    public void init(final RequestCallback<Void> callback) {
        // Built from whatever ArchiveConfig.domains holds right now, so calling init again after a
        // domain change sends the request to the new hosts.
        ArchiveConfigRequest configRequest = new ArchiveConfigRequest(ArchiveConfig.domains);
        configRequest.execute(new ArchiveRequestCallback() {
            @Override
            public void switchLines(List<String> domains, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    ArchiveConfig.setDomains(domains);
                }
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onSuccess(Request request, String result) {
                ApiResponse<JsonObject> response;
                try {
                    // A body that is not valid JSON, or does not fit the ApiResponse shape, throws
                    // here; it is turned into an HttpException and handled like a transport error.
                    response = new Gson().fromJson(result, new TypeToken<ApiResponse<JsonObject>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager",
                                    "1", null);
                    return;
                }
                // Gson returns null for an empty body, so an empty reply with a success status
                // ends here. The caller gets onError and no event is reported.
                if (response == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Both conditions must hold: a reply with code "0000" but no data field falls
                // through to the else branch, and the caller gets onFailure(message, "0000").
                if ("0000".equals(response.getCode()) && response.getData() != null) {
                    JsonObject data = response.getData();
                    // Gson's getAsJsonArray returns null when "configItems" is absent, which the
                    // next check treats the same as an empty array: nothing in ArchiveConfig
                    // changes, yet success is still reported.
                    JsonArray configItems = data.getAsJsonArray("configItems");
                    if (configItems != null && !configItems.isEmpty()) {
                        List<ConfigItem> items = new Gson().fromJson(configItems, new TypeToken<List<ConfigItem>>(){
                        }.getType());
                        // Keys other than "domain" and "ping" are ignored. For example
                        // [{"key":"domain","values":["a","b"]},{"key":"ping","values":["h"]}] sets
                        // the domains to [a, b] and pingHost to "h"; if "domain" appears twice,
                        // the later entry wins.
                        for (ConfigItem item : items) {
                            if ("domain".equals(item.getKey())) {
                                ArchiveConfig.setDomains(item.getValues());
                            } else if ("ping".equals(item.getKey())) {
                                // Only the first value is used as the ping host; an empty list
                                // leaves the previous pingHost in place.
                                if (!item.getValues().isEmpty()) {
                                    ArchiveConfig.pingHost = item.getValues().get(0);
                                }
                            }
                        }
                    }

                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "init_onSuccess", "ArchiveManager",
                                    "1", null);
                } else {
                    // Argument order is message first, then code; the same order is used by every
                    // onFailure call in these classes.
                    if (callback != null) {
                        callback.onFailure(response.getMessage(), response.getCode());
                    }

                    // Only failure events carry parameters, the server's code and message, so
                    // reports can be grouped by code.
                    Map<String, String> params = new HashMap<>();
                    params.put("code", response.getCode());
                    params.put("msg", response.getMessage());

                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "init_onFailure", "ArchiveManager",
                                    "1", params);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    // onStart and onFinish are passed through to the caller and also reported as
                    // events, giving start and finish marks around each request.
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "init_onStart", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "init_onFinish", "ArchiveManager",
                                "1", null);
            }
        });
    }

    /**
     * Registers this client using the game and user identity from ArchiveConfig. Parse
     * failures and null results are handled the same way as in init.
     */
    public void register(final RequestCallback<Void> callback) {
        // Every identity field is read from ArchiveConfig at call time, so gameId, userId, token,
        // channelId and extras must be set before register is called.
        ArchiveRegisterRequest registerRequest = new ArchiveRegisterRequest(ArchiveConfig.domains,
                ArchiveConfig.gameId, ArchiveConfig.userId, ArchiveConfig.token,
                ArchiveConfig.channelId, ArchiveConfig.extras);
        registerRequest.execute(new ArchiveRequestCallback() {
            @Override
            public void switchLines(List<String> domains, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    ArchiveConfig.setDomains(domains);
                }
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onSuccess(Request request, String result) {
                // Void as the data type: only the code and message of the reply are used, and any
                // data field in the body is not read.
                ApiResponse<Void> response;
                try {
                    response = new Gson().fromJson(result, new TypeToken<ApiResponse<Void>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager",
                                    "1", null);
                    return;
                }
                if (response == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // "4103" is treated as success as well as "0000"
                switch (response.getCode()) {
                    case "4103":
                    case "0000":
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        BaseSDKConnectManager.getInstance()
                                .reportCustomEvent(true, "gs-cloud-storage", "register_onSuccess", "ArchiveManager",
                                        "1", null);
                        break;
                    // Any code other than the two accepted ones reaches the caller as onFailure
                    // with the server's message and code, and is reported with those values as
                    // parameters.
                    default:
                        if (callback != null) {
                            callback.onFailure(response.getMessage(), response.getCode());
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("code", response.getCode());
                        params.put("msg", response.getMessage());
                        BaseSDKConnectManager.getInstance()
                                .reportCustomEvent(true, "gs-cloud-storage", "register_onFailure", "ArchiveManager",
                                        "1", params);
                        break;
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                // register is the only operation that also writes its start to the debug log.
                Logger.d("ArchiveManager register onStart");
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "register_onStart", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "register_onFinish", "ArchiveManager",
                                "1", null);
            }
        });
    }

    /**
     * Runs the upload on the real-time thread pool and returns at once. The wrapper reposts every
     * callback to the AppContextManager handler, so callers receive them there, not on the pool
     * thread. archiveTime is passed unchanged to UploadTask.
     */
    public void upload(String localPath, String archiveDesc, long archiveTime, final RequestCallback<Void> callback) {
        // All ArchiveConfig values are read when upload is called and handed to the task then, so
        // later changes to ArchiveConfig do not reach a task that is already queued.
        RealTimeThreadPool.getInstance().execute(new UploadTask(ArchiveConfig.gameId,
                ArchiveConfig.userId, ArchiveConfig.token, ArchiveConfig.channelId, ArchiveConfig.extras, archiveDesc, archiveTime, ArchiveConfig.gameVersion, localPath,
                new UploadCallbackWrapper(this, callback)));
    }

    /**
     * Same pattern as upload: DownloadTask runs on the real-time pool, and DownloadCallbackWrapper
     * reposts each callback to the AppContextManager handler, so this method returns before the
     * download starts.
     */
    public void download(String archiveId, String savePath, final RequestCallback<Void> callback) {
        RealTimeThreadPool.getInstance().execute(new DownloadTask(ArchiveConfig.gameId,
                ArchiveConfig.userId, ArchiveConfig.token, ArchiveConfig.channelId, ArchiveConfig.extras, archiveId, ArchiveConfig.gameVersion, savePath,
                new DownloadCallbackWrapper(this, callback)));
    }

    /**
     * Removes the remote save with the given id. Success needs only the code "0000", because the
     * reply carries no data; every other code reaches the caller as onFailure.
     */
    public void delete(String archiveId, final RequestCallback<Void> callback) {
        // The file name argument is the fixed string "archive.zip" for every delete call; only
        // archiveId varies between calls.
        ArchiveDeleteRequest deleteRequest = new ArchiveDeleteRequest(ArchiveConfig.domains,
                ArchiveConfig.gameId, ArchiveConfig.userId, ArchiveConfig.token,
                ArchiveConfig.channelId, ArchiveConfig.extras, archiveId, "archive.zip", ArchiveConfig.gameVersion);
        deleteRequest.execute(new ArchiveRequestCallback() {
            @Override
            public void switchLines(List<String> domains, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    ArchiveConfig.setDomains(domains);
                }
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onSuccess(Request request, String result) {
                ApiResponse<Void> response;
                try {
                    response = new Gson().fromJson(result, new TypeToken<ApiResponse<Void>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager",
                                    "1", null);
                    return;
                }
                if (response == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Unlike init and fetchRemoteArchiveInfo, no data check is made here, so a "0000"
                // reply with no data still counts as success.
                if ("0000".equals(response.getCode())) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onSuccess", "ArchiveManager",
                                    "1", null);
                } else {
                    if (callback != null) {
                        callback.onFailure(response.getMessage(), response.getCode());
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("code", response.getCode());
                    params.put("msg", response.getMessage());
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFailure", "ArchiveManager",
                                    "1", params);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onStart", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFinish", "ArchiveManager",
                                "1", null);
            }
        });
    }

    /**
     * Asks the server for the remote save list and delivers at most one ArchiveInfo. A "0000"
     * reply with an empty or missing file list delivers onSuccess(null), which the caller must
     * handle as "no remote save".
     */
    public void fetchRemoteArchiveInfo(final RequestCallback<ArchiveInfo> callback) {
        ArchiveListRequest listRequest = new ArchiveListRequest(ArchiveConfig.domains,
                ArchiveConfig.gameId, ArchiveConfig.userId, ArchiveConfig.token,
                ArchiveConfig.channelId, ArchiveConfig.extras, ArchiveConfig.gameVersion);
        listRequest.execute(new ArchiveRequestCallback() {
            @Override
            public void switchLines(List<String> domains, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    ArchiveConfig.setDomains(domains);
                }
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onSuccess(Request request, String result) {
                ApiResponse<JsonObject> response;
                try {
                    response = new Gson().fromJson(result, new TypeToken<ApiResponse<JsonObject>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager",
                                    "1", null);
                    return;
                }
                if (response == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // A "0000" reply without data goes to onFailure with code "0000", not to
                // onSuccess(null).
                if ("0000".equals(response.getCode()) && response.getData() != null) {
                    JsonObject data = response.getData();
                    JsonArray files = data.getAsJsonArray("files");
                    if (files != null && !files.isEmpty()) {
                        // Only the first entry of "files" is parsed; for example, a list of three
                        // files yields the ArchiveInfo for files[0], and the other two are
                        // dropped.
                        JsonElement fileElement = files.get(0);
                        ArchiveInfo info = new Gson().fromJson(fileElement, ArchiveInfo.class);
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onSuccess", "ArchiveManager",
                                    "1", null);
                } else {
                    if (callback != null) {
                        callback.onFailure(response.getMessage(), response.getCode());
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("code", response.getCode());
                    params.put("msg", response.getMessage());

                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFailure", "ArchiveManager",
                                    "1", params);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onStart", "ArchiveManager",
                                "1", null);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance()
                        .reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFinish", "ArchiveManager",
                                "1", null);
            }
        });
    }

    /**
     * Measures the size of the file or directory at path on the pool thread, then delivers the
     * result on the AppContextManager handler. Only the success and error outcomes are reported as
     * events; start and finish are not.
     */
    public void getLocalArchiveSize(final RequestCallback<Long> callback) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // onStart is posted before the size is computed, so it is queued ahead of the
                    // result.
                    AppContextManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    });

                    // A null path makes the File constructor throw NullPointerException; the catch
                    // below turns it into onError, followed by onFinish.
                    File file = new File(getPath());
                    final long size = FileSizeUtils.getSize(file, Integer.MAX_VALUE);

                    AppContextManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // onSuccess and onFinish run in one runnable, so onFinish always comes
                            // directly after the result.
                            if (callback != null) {
                                callback.onSuccess(size);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }
                            BaseSDKConnectManager.getInstance()
                                    .reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onSuccess", "ArchiveManager",
                                            "1", null);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from the measurement reaches the caller as onError on the
                    // handler, followed by onFinish, matching the order of the success path.
                    AppContextManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }
                            BaseSDKConnectManager.getInstance()
                                    .reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onError", "ArchiveManager",
                                            "1", null);
                        }
                    });
                }
            }
        });
    }
}
