/*
 * Observer shared by several LiveData streams of the replace-filter sheet; the action index fixed
 * at construction picks the reaction on each change. Action 0 shows or hides the sheet's loading
 * indicator, 1 sets whether the region label can be clicked, and 2 notifies the registered replace
 * callback and then dismisses the sheet. Any other index reads the value as an error code, shows a
 * matching message and resets heparLevel.
 */
package app.filter;

import android.widget.TextView;

import databinding.FragmentReplaceFilterBinding;

import life.roehl.home.R;

import androidx.lifecycle.Observer;

import base.BaseBottomSheet;

/**
 * Handles loading visibility and error/success feedback for the replace dialog.
 */
public final class ActionCallback implements Observer<Object> {

    /**
     * Selects the branch in onChanged; any value outside 0 to 2 falls to the error-code branch.
     */
    public final int action;
    public final ReplaceFilterDialogFragment fragment;

    public ActionCallback(ReplaceFilterDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        TextView labelView = null;
        switch (action) {
            case 0: {
                BaseBottomSheet sheet = this.fragment;
                Boolean spinning = (Boolean) value;
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                if (spinning) {
                    sheet.showLoading();
                } else {
                    sheet.hideLoading();
                }
                return;
            }
            case 1: {
                Boolean clickable = (Boolean) value;
                FragmentReplaceFilterBinding binding = fragment.binding;
                // A null binding leaves the label untouched instead of failing.
                if (binding != null) {
                    labelView = (TextView) binding.regionText;
                }
                if (labelView != null) {
                    labelView.setClickable(clickable);
                }
                return;
            }
            case 2: {
                // The callback is optional; with none registered the sheet is still dismissed.
                ReplaceFilterDialogFragment.ReplaceCallback replaceCallback = fragment.callback;
                if (replaceCallback != null) {
                    replaceCallback.onReplaced();
                }
                fragment.dismiss();
                return;
            }
            default: {
                Integer codeValue = (Integer) value;
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                // A null code does nothing, so no message is shown and heparLevel is kept.
                if (codeValue != null) {
                    int code = codeValue;
                    // -1 maps to network_error, 406 to sign_error_mobile_format, and every other
                    // code to the customer-service denial; for example, 500 selects
                    // m001_filter_replace_deined_customer_service.
                    int errMsg = code != -1
                            ? code != 406 ? R.string.m001_filter_replace_deined_customer_service
                            : R.string.sign_error_mobile_format : R.string.network_error;
                    fragment.showErrorMessage(errMsg);

                    FilterViewModel vm = fragment.viewModel;
                    // heparLevel is set back to null after each error message shown here.
                    vm.heparLevel.setValue(null);
                }
                return;
            }
        }
    }
}
