package unnamed;

/**
 * Outcome of one cloud-save call: onStart, then onSuccess, onFailure (the server's message and code) or onError,
 * then onFinish.
 */
public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onError(Throwable e);

    void onFinish();

    void onFailure(String message, String code);
}
