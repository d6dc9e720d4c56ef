/*
 * Click listener for the filter status screen with two actions chosen by index. Action 0 opens the
 * replace-filter bottom sheet when the view model allows replacement and the user is not premium,
 * passing the product id and device name plus an ApplySuccessCallback. Otherwise action 0 picks an
 * error dialog from the error code and premium status. Any other index opens a reset confirmation
 * dialog, only one at a time, and stores it in the activity's applyDialog.
 */
package app.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dialog.SimpleDialog;

import life.roehl.home.R;
import life.roehl.home.m001.filter.FilterStatusActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles click actions for the filter status screen.
 */
public final class FilterStatusClickListener implements View.OnClickListener {

    public final int action;
    public final FilterStatusActivity activity;

    public FilterStatusClickListener(FilterStatusActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                FilterStatusActivity activity = this.activity;
                // areEqual against Boolean.TRUE treats a null canReplace value as false, so an
                // unset value leads to the error branch.
                if (Intrinsics.areEqual(activity.viewModel.getCanReplace().getValue(), Boolean.TRUE)
                        && !activity.isPremiumUser()) {
                    FilterStatusViewModel viewModel = activity.viewModel;
                    String productId = viewModel.getProductId();
                    String deviceName = viewModel.getDeviceName();
                    ReplaceFilterDialogFragment sheet = new ReplaceFilterDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", productId);
                    bundle.putString("device_name", deviceName);
                    sheet.setArguments(bundle);
                    // getTag is read before the sheet is added, while it has no tag yet.
                    sheet.showWithCallback(activity.getSupportFragmentManager(), sheet.getTag(), new ApplySuccessCallback(activity));
                } else {
                    Integer status = activity.viewModel.getErrorCode();
                    // Code 214 shows permission denied, and code 255 for a non-premium user shows
                    // apply denied. Otherwise a premium user gets the relationship-manager message
                    // and everyone else the network error; for example, code 255 with a premium
                    // user ends at the relationship-manager message.
                    if (status == null || status.intValue() != 214) {
                        Integer currentStatus = activity.viewModel.getErrorCode();
                        if (currentStatus == null || currentStatus.intValue() != 255 || activity.isPremiumUser()) {
                            if (activity.isPremiumUser()) {
                                activity.showErrorDialog(R.string.m001_filter_replace_deined_relationship_manager);
                            } else {
                                activity.showErrorDialog(R.string.network_error);
                            }
                        } else {
                            activity.showErrorDialog(R.string.m001_filter_replace_apply_deined);
                        }
                    } else {
                        activity.showErrorDialog(R.string.m001_filter_replace_permission_deined);
                    }
                }
                return;
            }
            default: {
                FilterStatusActivity activity = this.activity;
                // Guard: don't open if the dialog is already visible
                Dialog shown = activity.applyDialog;
                // A new dialog opens when no dialog is stored or the stored one is no longer
                // showing.
                if (!(shown != null && shown.isShowing())) {
                    SimpleDialog resetDlg = new SimpleDialog(activity);
                    resetDlg.showTitle(activity.getString(R.string.m001_filter_action_reset));
                    String alertMsg = activity.getString(R.string.m001_filter_reset_alert);
                    ((TextView) resetDlg.findViewById(R.id.txt_message)).setText(alertMsg);
                    resetDlg.setNegativeButton();
                    SimpleDialog.setPositiveButtonDefault(resetDlg, null, new ResetConfirmClick(activity, resetDlg), 1);
                    resetDlg.show();
                    // Storing the dialog is what lets the guard above detect it on the next click.
                    activity.applyDialog = resetDlg;
                }
                return;
            }
        }
    }
}
