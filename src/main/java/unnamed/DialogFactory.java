/*
 * Builds the cloud-save dialogs from layouts but never shows them, so callers must call show.
 * Every dialog is non-cancelable. A confirm dialog stays open after a click until its listener
 * dismisses it, while a notify dialog closes itself after its callback runs. Text slots left null
 * or empty are hidden rather than shown blank, so a caller can drop a line by passing null.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvalio.pub.R;

/**
 * The cloud-save dialogs: a confirm dialog (title, two lines, two buttons), a notify dialog (title, message, info,
 * one button) and the loading dialog.
 */
public class DialogFactory {

    public interface ButtonListener {
        void onNegativeClicked(Dialog dialog);

        void onPositiveClicked(Dialog dialog);
    }

    /** The one button of a notify dialog. */
    public interface Callback {
        void onClick(Dialog dialog);
    }

    /**
     * listener must not be null, because both buttons call it; the clicked dialog is passed in so
     * the listener can dismiss it.
     */
    public static Dialog createConfirmDialog(Activity activity, String title, String line1, String line2,
                                             String positive, String negative, final ButtonListener listener) {
        final Dialog dialog = newDialog(activity, R.layout.cs_layout_prompt_dialog);
        setText(dialog, R.id.tv_title, title);
        setText(dialog, R.id.tv_msg1, line1);
        setText(dialog, R.id.tv_msg2, line2);
        // Button labels also go through setText, so an empty label hides that button as well.
        setText(dialog, R.id.tv_positive, positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClicked(dialog);
            }
        });
        setText(dialog, R.id.tv_negative, negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClicked(dialog);
            }
        });
        return dialog;
    }

    public static Dialog createDialog(Activity activity, String title, String msg, String info, final Callback callback) {
        final Dialog dialog = newDialog(activity, R.layout.cs_layout_notify_dialog);
        setText(dialog, R.id.tv_title, title);
        setText(dialog, R.id.tv_msg, msg);
        setText(dialog, R.id.tv_info, info);
        // This button keeps the layout's own text. The callback runs first, then the dialog
        // closes, even when there is no callback.
        dialog.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(dialog);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static Dialog createLoadingDialog(Activity activity) {
        return newDialog(activity, R.layout.cs_layout_loading_dialog);
    }

    private static Dialog newDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity, R.style.gs_dialog_common);
        dialog.setContentView(layout);
        // Back presses and outside taps leave the dialog open, so a loading dialog stays until
        // code dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    /** Shows the text in the view, or hides the view when there is none. */
    private static TextView setText(Dialog dialog, int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either one hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
