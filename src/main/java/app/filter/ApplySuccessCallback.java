/*
 * Reaction run after a filter replacement succeeds: builds a SimpleDialog on the status activity
 * with the apply-success message and a positive button whose ConfirmClickHandler revalidates the
 * filter supply and closes the dialog.
 */
package app.filter;

import android.widget.TextView;

import dialog.SimpleDialog;

import life.roehl.home.R;
import life.roehl.home.m001.filter.FilterStatusActivity;

/**
 * Shows the success dialog after a filter replacement has been applied.
 */
public final class ApplySuccessCallback implements ReplaceFilterDialogFragment.ReplaceCallback {

    public final FilterStatusActivity activity;

    public ApplySuccessCallback(FilterStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplaced() {
        FilterStatusActivity activity = this.activity;
        int companion = FilterStatusActivity.DEFAULT_FILTER_INDEX;
        // A new dialog is built on every call, so each success shows its own dialog.
        SimpleDialog dialog = new SimpleDialog(activity);
        String message = activity.getString(R.string.m001_filter_apply_success);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(message);
        SimpleDialog.setPositiveButtonDefault(dialog, null, new ConfirmClickHandler(activity, dialog), 1);
        dialog.show();
    }
}
