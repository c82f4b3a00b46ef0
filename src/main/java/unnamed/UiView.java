package unnamed;

/**
 * What a presenter asks of any screen: a toast and the loading dialog.
 */
public interface UiView {
    void showToast(String msg);

    void showLoading();

    void dismissLoading();
}
