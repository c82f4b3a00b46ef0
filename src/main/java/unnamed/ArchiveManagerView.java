package unnamed;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

/**
 * The archive manager screen as ArchivePresenter drives it: a local and a remote panel and their dialogs.
 */
public interface ArchiveManagerView extends UiView {
    void showLocalArchive(ArchiveInfo archive);

    void showRemoteArchive(ArchiveInfo archive);

    void hideLocalContent();

    void showFetchFailedDialog();

    void showUploadRetryDialog(ArchiveInfo archive, ArchiveInfo remoteArchive);

    void showRetryDownloadDialog(ArchiveInfo localArchive, ArchiveInfo remoteArchive);

    void showRemoteLoading();

    void hideRemoteProcessing();

    void hideRemoteContent();

    void showLocalProcessing();

    void hideLocalProcessing();

    void showDialog(String title, String msg, String info, DialogFactory.Callback callback);
}
