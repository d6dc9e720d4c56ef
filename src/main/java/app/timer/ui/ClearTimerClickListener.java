/*
 * Click listener for two buttons of TimerSettingDialog, with actionId choosing the action: 0
 * closes the dialog, and any other value asks for confirmation before the batch timer is cleared.
 * The confirmation's delete button is wired to ClearBatchClickHandler, which receives both the
 * settings dialog and the confirmation dialog.
 */
package app.timer.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import dialog.SimpleDialog;

import life.roehl.home.R;

public final class ClearTimerClickListener
        implements View.OnClickListener {
    public final int actionId;
    public final TimerSettingDialog fragment;

    public ClearTimerClickListener(TimerSettingDialog fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                {
                    TimerSettingDialog e_2 = this.fragment;
                    e_2.dismiss();
                    return;
                }
            default:
                {
                    TimerSettingDialog dialog = this.fragment;
                    // With no activity, for example when the fragment is detached, no confirmation
                    // is shown and the click does nothing.
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        SimpleDialog confirmDialog = new SimpleDialog(activity);
                        confirmDialog.showTitle(dialog.getString(R.string.batch_timer_clear_title));
                        String message = dialog.getString(R.string.batch_timer_clear_content);
                        ((TextView) confirmDialog.findViewById(R.id.txt_message)).setText(message);
                        confirmDialog.setPositiveButton(dialog.getString(R.string.label_delete_confirm),
                                new ClearBatchClickHandler(dialog, confirmDialog));
                        SimpleDialog.setNegativeButtonDefault(confirmDialog, dialog.getString(R.string.label_cancel), null, 2);
                        confirmDialog.show();
                    }
                    return;
                }
        }
    }
}
