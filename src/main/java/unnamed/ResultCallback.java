package unnamed;

/**
 * The game's callback for a GSCloudStorage call: onSuccess or onFailure, then onComplete.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg, String code);

    void onComplete();
}
