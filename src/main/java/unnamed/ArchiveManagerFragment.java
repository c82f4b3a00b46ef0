/*
 * Shows two panels, one for a local archive and one for a remote archive, and lets the user
 * upload, download or delete through confirmation dialogs. newInstance packs the local file path,
 * description and time into arguments. onViewCreated binds both panels, puts them in their empty
 * state and wires the buttons. Only then does it build an ArchivePresenter from those arguments,
 * attach this view and call load. The presenter drives the screen back through the
 * ArchiveManagerView callbacks, which toggle visibility and open dialogs. Dialog buttons call back
 * into the presenter and report the click, and onDestroyView detaches the presenter.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

public class ArchiveManagerFragment extends BaseFragment implements ArchiveManagerView {

    /**
     * Created at the end of onViewCreated only when arguments exist, so it stays null otherwise.
     * The button listeners and dialog callbacks read archives from it and send actions to it.
     */
    public ArchivePresenter presenter;

    /**
     * Views of the local panel, found inside the rl_local container; the remote fields below use
     * the same child ids inside rl_remote.
     */
    public TextView localTitle;
    public View localDelete;
    public View localProcessing;
    public View localEmpty;
    public View localContent;
    public TextView localProcessingText;
    public TextView localEmptyText;
    public TextView localTimeText;
    public TextView localSizeText;
    public TextView localAction;

    public TextView remoteTitle;
    public View remoteDelete;
    public View remoteProcessing;
    public View remoteEmpty;
    public View remoteContent;
    public TextView remoteProcessingText;
    public TextView remoteEmptyText;
    public TextView remoteTimeText;
    public TextView remoteSizeText;
    public TextView remoteAction;


    /**
     * Stores the three values under the keys that onViewCreated reads back, so a key changed in
     * one place must change in the other. For example, newInstance(p, "d", 1000L) yields arguments
     * with localFilePath p, localArchiveDesc "d" and localArchiveTime 1000.
     */
    public static ArchiveManagerFragment newInstance(String path, String desc, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("localFilePath", path);
        bundle.putString("localArchiveDesc", desc);
        bundle.putLong("localArchiveTime", time);
        ArchiveManagerFragment fragment = new ArchiveManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is looked up by resource name at runtime. Inflating with attach set to
        // false leaves adding the view to the container to the fragment machinery.
        int layoutId = ResUtil.getLayoutId(getActivity(), "cs_layout_archive_manager");
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDestroyView() {
        // This pairs with attachView in onViewCreated. It runs before super, so the presenter is
        // detached while the views still exist. Without arguments no presenter was made.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both panels use the same child ids, so each lookup is scoped to its own container; a
        // lookup from the root view would find one panel's child for both panels.
        View localView = view.findViewById(ResUtil.getId(getActivity(), "rl_local"));
        View remoteView = view.findViewById(ResUtil.getId(getActivity(), "rl_remote"));
        localTitle = localView.findViewById(ResUtil.getId(getActivity(), "tv_title"));
        localDelete = localView.findViewById(ResUtil.getId(getActivity(), "tv_delete"));
        localProcessing = localView.findViewById(ResUtil.getId(getActivity(), "rl_processing"));
        localEmpty = localView.findViewById(ResUtil.getId(getActivity(), "rl_empty"));
        localContent = localView.findViewById(ResUtil.getId(getActivity(), "rl_content"));
        localProcessingText = localView.findViewById(ResUtil.getId(getActivity(), "tv_processing"));
        localEmptyText = localView.findViewById(ResUtil.getId(getActivity(), "tv_empty"));
        localTimeText = localView.findViewById(ResUtil.getId(getActivity(), "tv_time_content"));
        localSizeText = localView.findViewById(ResUtil.getId(getActivity(), "tv_size_content"));
        localAction = localView.findViewById(ResUtil.getId(getActivity(), "tv_action"));

        remoteTitle = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_title"));
        remoteDelete = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_delete"));
        remoteProcessing = remoteView.findViewById(ResUtil.getId(getActivity(), "rl_processing"));
        remoteEmpty = remoteView.findViewById(ResUtil.getId(getActivity(), "rl_empty"));
        remoteContent = remoteView.findViewById(ResUtil.getId(getActivity(), "rl_content"));
        remoteProcessingText = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_processing"));
        remoteEmptyText = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_empty"));
        remoteTimeText = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_time_content"));
        remoteSizeText = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_size_content"));
        remoteAction = remoteView.findViewById(ResUtil.getId(getActivity(), "tv_action"));

        // Start state: delete, content and processing are hidden and only the empty placeholder is
        // shown. The presenter's callbacks reveal the rest once load reports archives.
        localDelete.setVisibility(View.GONE);
        localContent.setVisibility(View.GONE);
        localProcessing.setVisibility(View.GONE);
        localEmpty.setVisibility(View.VISIBLE);

        remoteDelete.setVisibility(View.GONE);
        remoteContent.setVisibility(View.GONE);
        remoteProcessing.setVisibility(View.GONE);
        remoteEmpty.setVisibility(View.VISIBLE);


        localTitle.setText(ResUtil.getStringId(getActivity(), "cs_archive_local_archive"));
        localEmptyText.setText(ResUtil.getStringId(getActivity(), "cs_archive_empty_local_archive"));
        // The cast requires the cs_ic_uploading drawable to be a frame animation, otherwise this
        // line throws ClassCastException. It is kept final so the layout listener below can start
        // it.
        final AnimationDrawable uploadingDrawable = (AnimationDrawable) getResources().getDrawable(ResUtil.getDrawableId(getActivity(), "cs_ic_uploading"));
        localProcessingText.setCompoundDrawablesWithIntrinsicBounds(uploadingDrawable, null, null, null);
        localProcessingText.setText(ResUtil.getStringId(getActivity(), "cs_archive_uploading"));
        localAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResUtil.getDrawableId(getActivity(), "cs_ic_upload")), null, null, null);
        localAction.setText(ResUtil.getStringId(getActivity(), "gs_upload"));

        remoteEmptyText.setText(ResUtil.getStringId(getActivity(), "cs_archive_empty_remote_archive"));
        remoteTitle.setText(ResUtil.getStringId(getActivity(), "cs_archive_remote_archive"));
        final AnimationDrawable downloadingDrawable = (AnimationDrawable) getResources().getDrawable(ResUtil.getDrawableId(getActivity(), "cs_ic_downloading"));
        remoteProcessingText.setCompoundDrawablesWithIntrinsicBounds(downloadingDrawable, null, null, null);
        remoteProcessingText.setText(ResUtil.getStringId(getActivity(), "cs_archive_downloading"));
        remoteAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResUtil.getDrawableId(getActivity(), "cs_ic_download")), null, null, null);
        remoteAction.setText(ResUtil.getStringId(getActivity(), "gs_download"));

        // The animation is started from a layout change of the processing container rather than
        // here, so it begins once showLocalProcessing has made the container visible and it has
        // been laid out.
        localProcessing.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                uploadingDrawable.start();
            }
        });

        remoteProcessing.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                downloadingDrawable.start();
            }
        });
        // The close button finishes the hosting activity rather than popping the fragment.
        view.findViewById(ResUtil.getId(getActivity(), "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Hands the presenter's current local and remote archives to the upload dialog, so its
        // title switches between the notify and warning texts depending on whether a remote
        // archive exists.
        localAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadDialog(presenter.getLocalArchive(), presenter.getRemoteArchive());
                reportClick("localArchive", "showUpload");
            }
        });

        remoteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadDialog(presenter.getLocalArchive(), presenter.getRemoteArchive());
                reportClick("remoteArchive", "showDownload");
            }
        });

        // Only acts when the presenter holds a remote archive; with none, the click does nothing
        // and nothing is reported.
        remoteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.getRemoteArchive() != null) {
                    showDeleteDialog(presenter.getRemoteArchive());
                    reportClick("remoteArchive", "showDelete");
                }
            }
        });
        // super runs after the views are bound. The presenter is created last so any callback
        // fired by load finds every view field already set.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String path = getArguments().getString("localFilePath");
            long time = getArguments().getLong("localArchiveTime");
            String desc = getArguments().getString("localArchiveDesc");
            // Values missing from the bundle come back as null strings and a time of 0.
            presenter = new ArchivePresenter(path, desc, time);
            presenter.attachView(this);
            presenter.load();
        } else {
            // Without arguments no presenter exists, so the page reports the error as a toast and
            // closes its activity.
            showToast("参数有误");
            getActivity().finish();
        }
    }

    /**
     * A null archive changes nothing. Otherwise the content block is shown with formatted time and
     * size, while the empty placeholder's visibility is left as it is.
     */
    @Override
    public void showLocalArchive(ArchiveInfo archive) {
        if (archive != null) {
            localContent.setVisibility(View.VISIBLE);
            localTimeText.setText(FormatUtil.formatTime(archive.getArchiveTime()));
            localSizeText.setText(FormatUtil.formatSize(archive.getArchiveSize()));
        }
    }

    /**
     * Same as the local case, but the delete button is also shown because there is now a remote
     * archive to delete.
     */
    @Override
    public void showRemoteArchive(ArchiveInfo archive) {
        if (archive != null) {
            remoteDelete.setVisibility(View.VISIBLE);
            remoteContent.setVisibility(View.VISIBLE);
            remoteTimeText.setText(FormatUtil.formatTime(archive.getArchiveTime()));
            remoteSizeText.setText(FormatUtil.formatSize(archive.getArchiveSize()));
        }
    }

    @Override
    public void hideLocalContent() {
        localContent.setVisibility(View.GONE);
    }

    /**
     * Retry asks the presenter to fetch again. Cancel closes the whole activity only when the
     * presenter has no remote archive, so a page that already shows one stays open.
     */
    @Override
    public void showFetchFailedDialog() {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_fetch_failed")),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_fetch_failed_retry")),
                null,
                getString(ResUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        if (presenter.getRemoteArchive() == null) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.retryFetch();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The title is the notify text when no remote archive exists and the warning text when one
     * does. The message carries the local save time, and the extra line carries the remote save
     * time, or null when there is no remote archive. Confirm passes both archives to
     * presenter.upload.
     */
    public void showUploadDialog(final ArchiveInfo archive, final ArchiveInfo remoteArchive) {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), remoteArchive == null ? "cs_archive_upload_notify" : "cs_archive_upload_warning")),
                String.format(getString(ResUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), FormatUtil.formatTime(archive.getArchiveTime())),
                remoteArchive != null ? String.format(getString(ResUtil.getStringId(getActivity(), "cs_archive_remote_saved_time"), FormatUtil.formatTime(remoteArchive.getArchiveTime()))) : null,
                getString(ResUtil.getStringId(getActivity(), "cs_archive_upload_confirm")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        reportClick("localArchive", "uploadCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.upload(archive, remoteArchive);
                        dialog.dismiss();
                        reportClick("localArchive", "uploadConfirm");
                    }
                }).show();
    }

    /**
     * The retry button resends the same archive pair to presenter.upload; cancel only dismisses
     * and reports.
     */
    @Override
    public void showUploadRetryDialog(final ArchiveInfo archive, final ArchiveInfo remoteArchive) {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_upload_failed_retry")),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        reportClick("localArchive", "retryUploadCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.upload(archive, remoteArchive);
                        dialog.dismiss();
                        reportClick("localArchive", "retryUploadConfirm");
                    }
                }).show();
    }

    /**
     * Mirror of showUploadDialog: the title depends on whether a local archive exists, and the
     * local time line is null without one. The remote time line is always built from
     * remoteArchive. Confirm passes both archives to presenter.download.
     */
    public void showDownloadDialog(final ArchiveInfo localArchive, final ArchiveInfo remoteArchive) {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), localArchive == null ? "cs_archive_download_notify" : "cs_archive_download_warning")),
                localArchive != null ? String.format(getString(ResUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), FormatUtil.formatTime(localArchive.getArchiveTime())) : null,
                String.format(getString(ResUtil.getStringId(getActivity(), "cs_archive_remote_saved_time")), FormatUtil.formatTime(remoteArchive.getArchiveTime())),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_download_confirm")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        reportClick("remoteArchive", "downloadCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.download(localArchive, remoteArchive);
                        dialog.dismiss();
                        reportClick("remoteArchive", "downloadConfirm");
                    }
                }).show();
    }

    /**
     * Retry repeats presenter.download with the same pair; cancel only dismisses and reports.
     */
    @Override
    public void showRetryDownloadDialog(final ArchiveInfo localArchive, final ArchiveInfo remoteArchive) {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_download_failed_retry")),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        reportClick("remoteArchive", "retryDownloadCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.download(localArchive, remoteArchive);
                        dialog.dismiss();
                        reportClick("remoteArchive", "retryDownloadConfirm");
                    }
                }).show();
    }

    /**
     * Title only, with no message or extra line. Confirming hands the archive captured when the
     * dialog opened to presenter.deleteRemote.
     */
    public void showDeleteDialog(final ArchiveInfo remoteArchive) {
        DialogFactory.createConfirmDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), "cs_archive_delete_notify")),
                null,
                null,
                getString(ResUtil.getStringId(getActivity(), "gs_confirm")),
                getString(ResUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogFactory.ButtonListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        reportClick("remoteArchive", "deleteCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.deleteRemote(remoteArchive);
                        dialog.dismiss();
                        reportClick("remoteArchive", "deleteConfirm");
                    }
                }).show();
    }


    /**
     * While the remote panel is busy, its delete button is hidden so no delete can start
     * mid-operation; hideRemoteProcessing shows it again.
     */
    @Override
    public void showRemoteLoading() {
        remoteProcessing.setVisibility(View.VISIBLE);
        remoteDelete.setVisibility(View.GONE);
    }

    /**
     * Re-shows delete without checking for a remote archive; hideRemoteContent hides it together
     * with the content.
     */
    @Override
    public void hideRemoteProcessing() {
        remoteProcessing.setVisibility(View.GONE);
        remoteDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemoteContent() {
        remoteDelete.setVisibility(View.GONE);
        remoteContent.setVisibility(View.GONE);
    }

    /**
     * The layout listener in onViewCreated starts the upload animation once this container is laid
     * out.
     */
    @Override
    public void showLocalProcessing() {
        localProcessing.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocalProcessing() {
        localProcessing.setVisibility(View.GONE);
    }

    /**
     * Generic dialog for presenter messages; title, message, info and callback are passed straight
     * to DialogFactory.createDialog.
     */
    @Override
    public void showDialog(String title, String msg, String info, DialogFactory.Callback callback) {
        DialogFactory.createDialog(getActivity(), title, msg, info, callback).show();
    }

    @Override
    public String getPageName() {
        return "ArchiveManagerFragment";
    }
}
