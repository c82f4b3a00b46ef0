/*
 * Moves every callback from an upload task onto the AppContextManager handler through one Runnable
 * per outcome. It also checks the reply code itself, so a completed upload whose reply is not
 * "0000" still reaches the caller as onFailure.
 */
package unnamed;

public class UploadCallbackWrapper implements RequestCallback<ApiResponse<Void>> {
    public final RequestCallback callback;

    public UploadCallbackWrapper(ArchiveManager archiveManager, RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * "0000" means success; any other code, including null, is passed on through
     * UploadResponseFailureRunnable with the reply's message and code.
     */
    @Override
    public void onSuccess(ApiResponse<Void> result) {
        if ("0000".equals(result.getCode())) {
            AppContextManager.getInstance().getHandler().post(new UploadSuccessRunnable(this));
        } else {
            AppContextManager.getInstance().getHandler().post(new UploadResponseFailureRunnable(this, result));
        }
    }

    @Override
    public void onError(final Throwable e) {
        AppContextManager.getInstance().getHandler().post(new UploadErrorRunnable(this, e));
    }

    @Override
    public void onFinish() {
        AppContextManager.getInstance().getHandler().post(new UploadFinishRunnable(this));
    }

    @Override
    public void onStart() {
        AppContextManager.getInstance().getHandler().post(new UploadStartRunnable(this));
    }

    @Override
    public void onFailure(final String message, final String code) {
        AppContextManager.getInstance().getHandler().post(new UploadCodeFailureRunnable(this, message, code));
    }
}
