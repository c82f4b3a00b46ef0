/*
 * Moves every callback from a download task onto the AppContextManager handler. Each method wraps
 * its arguments in a dedicated Runnable, and that Runnable later calls the wrapped callback and
 * reports a downloadArchive event.
 */
package unnamed;

public class DownloadCallbackWrapper implements RequestCallback<Void> {
    public final RequestCallback callback;

    public DownloadCallbackWrapper(ArchiveManager archiveManager, RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * The Void result is not passed on; DownloadSuccessRunnable always gives the caller
     * onSuccess(null).
     */
    @Override
    public void onSuccess(final Void result) {
        AppContextManager.getInstance().getHandler().post(new DownloadSuccessRunnable(this));
    }

    @Override
    public void onError(final Throwable e) {
        AppContextManager.getInstance().getHandler().post(new DownloadErrorRunnable(this, e));
    }

    @Override
    public void onFinish() {
        AppContextManager.getInstance().getHandler().post(new DownloadFinishRunnable(this));
    }

    @Override
    public void onStart() {
        AppContextManager.getInstance().getHandler().post(new DownloadStartRunnable(this));
    }

    @Override
    public void onFailure(final String message, final String code) {
        AppContextManager.getInstance().getHandler().post(new DownloadCodeFailureRunnable(this, message, code));
    }
}
