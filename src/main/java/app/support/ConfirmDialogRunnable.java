/*
 * Runnable that captures an activity, three texts and a confirm callback, then builds and shows a
 * SimpleDialog when run. The positive button goes through ConfirmClickAction, so confirming runs
 * the callback and then closes the dialog.
 */
package app.support;

import android.app.Activity;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import life.roehl.home.R;

import dialog.SimpleDialog;

public final class ConfirmDialogRunnable implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String confirmText;
    public final Function1 onConfirm;

    public ConfirmDialogRunnable(Activity activity, String title, String message, String confirmText, Function1 onConfirm) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void run() {

        Activity activity = this.activity;
        // The title field fills the message view, the message field labels the positive button,
        // and confirmText labels the negative one.
        String updatedMessage = this.title;
        String cancelText = this.message;
        String okText = this.confirmText;
        Function1 confirmCallback = this.onConfirm;

        SimpleDialog dialog = new SimpleDialog(activity);

        TextView messageView = dialog.findViewById(R.id.txt_message);
        messageView.setText(updatedMessage);

        dialog.setPositiveButton(cancelText, new ConfirmClickAction(confirmCallback, dialog));
        // The negative button gets no handler of its own, only the library's default behaviour for
        // this overload.
        SimpleDialog.setNegativeButtonDefault(dialog, okText, null, 2);

        dialog.show();
    }
}
