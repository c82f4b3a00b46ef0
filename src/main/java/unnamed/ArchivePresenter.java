/*
 * Drives a save-manager screen by sending each request to the shared ArchiveManager and showing
 * each result on a view that may be detached at any time, so callbacks check the view before every
 * screen call. load measures the local save and, only when the cloud session is configured,
 * fetches the newest cloud save; the results are kept in localArchive and remoteArchive for
 * callers to read back. upload, download and deleteRemote each check the session, show a progress
 * state and pass a Step callback. A successful upload refetches the cloud save, and a successful
 * download measures the local save again. Server refusals with a message and code go to a dialog
 * through showFailure, and exceptions go to retry dialogs or a toast.
 */
package unnamed;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

/**
 * Drives the archive manager screen: measures the local save, fetches the newest cloud save, and runs upload,
 * download and delete, showing each outcome on the view (if it is still attached).
 */
public class ArchivePresenter {
    /**
     * The save location, plus the description and time given to the local save; all three are
     * fixed for the presenter's life.
     */
    private final String path;
    private final String desc;
    private final long time;
    /**
     * Null when detached. Callbacks can still arrive after detach, which is why every callback
     * checks it before use.
     */
    private ArchiveManagerView view;
    /**
     * Set by a successful size measurement and cleared by a failed one. Its description and time
     * come from the constructor or, after a download, from the cloud save.
     */
    private ArchiveInfo localArchive;
    /**
     * The last fetched cloud save, or null after a delete. A failed fetch leaves the earlier
     * value, and the fetch's onFinish hides the remote panel only when this is null.
     */
    private ArchiveInfo remoteArchive;

    public ArchivePresenter(String path, String desc, long time) {
        this.path = path;
        this.desc = desc;
        this.time = time;
    }

    public void attachView(ArchiveManagerView view) {
        this.view = view;
    }

    /**
     * Requests already running keep going and still update the two archive fields, but they stop
     * touching the screen.
     */
    public void detach() {
        view = null;
    }

    public ArchiveInfo getLocalArchive() {
        return localArchive;
    }

    public ArchiveInfo getRemoteArchive() {
        return remoteArchive;
    }

    /**
     * The local size is requested before the session check, so the local panel fills even when the
     * player is not logged in; in that case configured() shows the login dialog instead of
     * fetching.
     */
    public void load() {
        loadLocal(desc, time);
        if (configured()) {
            fetchRemote();
        }
    }

    /**
     * Fetches the cloud save again; unlike load, it does not measure the local save or check the
     * session.
     */
    public void retryFetch() {
        fetchRemote();
    }

    /** Measures the local save; none (or a missing path) hides the local panel's content. */
    private void loadLocal(final String archiveDesc, final long archiveTime) {
        // Points the shared manager at this presenter's path before asking it for the save size.
        ArchiveManager.getInstance().setPath(path);
        ArchiveManager.getInstance().getLocalArchiveSize(new Step<Long>() {
            @Override
            public void onSuccess(Long size) {
                // A new ArchiveInfo is built each time, so an object that getLocalArchive returned
                // earlier is not changed.
                ArchiveInfo info = new ArchiveInfo();
                info.setArchiveDesc(archiveDesc);
                info.setArchiveTime(archiveTime);
                info.setArchiveSize(size);
                localArchive = info;
                if (view != null) {
                    view.showLocalArchive(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On any error, such as a missing save, the stored local save is cleared and the
                // panel content is hidden rather than showing an old size.
                localArchive = null;
                if (view != null) {
                    view.hideLocalContent();
                }
            }
        });
    }

    private void fetchRemote() {
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new Step<ArchiveInfo>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showRemoteLoading();
                }
            }

            @Override
            public void onSuccess(ArchiveInfo info) {
                remoteArchive = info;
                if (view != null) {
                    view.showRemoteArchive(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showFetchFailedDialog();
                }
            }

            @Override
            public void onFailure(String message, String code) {
                // A server refusal is handled like an exception here: both show the same
                // fetch-failed dialog, and the message and code are dropped.
                onError(null);
            }

            @Override
            public void onFinish() {
                // Ends the loading state; when no cloud save is kept, the remote panel content is
                // hidden instead of being left empty.
                if (view != null) {
                    view.hideRemoteProcessing();
                    if (remoteArchive == null) {
                        view.hideRemoteContent();
                    }
                }
            }
        });
    }

    /**
     * Sends the folder at path with the local save's description and time. remote is not sent; it
     * is only passed to the retry dialog so the same pair can be tried again.
     */
    public void upload(final ArchiveInfo local, final ArchiveInfo remote) {
        if (!configured()) {
            return;
        }
        view.showLocalProcessing();
        ArchiveManager.getInstance().upload(path, local.getArchiveDesc(), local.getArchiveTime(), new Step<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (view != null) {
                    view.showToast("上传成功");
                    // Refetches so the remote panel shows the save that was just uploaded.
                    fetchRemote();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showUploadRetryDialog(local, remote);
                }
            }

            @Override
            public void onFailure(String message, String code) {
                showFailure("上传失败", message, code);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideLocalProcessing();
                }
            }
        });
    }

    /**
     * Fetches the cloud save by its id into path; local is only passed to the retry dialog.
     */
    public void download(final ArchiveInfo local, final ArchiveInfo remote) {
        if (!configured()) {
            return;
        }
        view.showRemoteLoading();
        ArchiveManager.getInstance().download(remote.getId(), path, new Step<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (view != null) {
                    view.showToast("下载成功");
                    // Measures the local save again and labels it with the cloud save's
                    // description and time, because the files at path now hold that save.
                    loadLocal(remote.getArchiveDesc(), remote.getArchiveTime());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showRetryDownloadDialog(local, remote);
                }
            }

            @Override
            public void onFailure(String message, String code) {
                showFailure("下载失败", message, code);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideRemoteProcessing();
                }
            }
        });
    }

    /**
     * Deletes by id and uses the general loading dialog rather than a panel's progress state.
     */
    public void deleteRemote(ArchiveInfo remote) {
        if (!configured()) {
            return;
        }
        view.showLoading();
        ArchiveManager.getInstance().delete(remote.getId(), new Step<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Cleared before the view check, so getRemoteArchive reports no cloud save even
                // when the view is gone.
                remoteArchive = null;
                if (view != null) {
                    view.hideRemoteContent();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showToast("删除云存档失败");
                }
            }

            @Override
            public void onFailure(String message, String code) {
                showFailure("删除失败", message, code);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.dismissLoading();
                }
            }
        });
    }

    /** The cloud calls need the player's session (GSCloudStorage.register or setSession); without it, says so. */
    private boolean configured() {
        // When the session is missing, each caller returns before making any request, after the
        // login dialog has been shown.
        if (GSCloudStorage.getInstance().isConfigured()) {
            return true;
        }
        if (view != null) {
            view.showDialog("云存档", "请先登录游戏账号", null, null);
        }
        return false;
    }

    /**
     * The dialog's third line holds the server's code after a fixed prefix, so that line always
     * shows, even when the code is null.
     */
    private void showFailure(String title, String message, String code) {
        if (view != null) {
            view.showDialog(title, message, "错误码：" + code, null);
        }
    }

    /** A callback that ignores what it does not override. */
    private abstract static class Step<T> implements RequestCallback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(String message, String code) {
        }
    }
}
