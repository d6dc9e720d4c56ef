/*
 * Observer for the filter status activity, where the action index picks the reaction: 0 shows or
 * dismisses a loading dialog, and 1 and 2 both refresh the apply button. Any other index handles
 * the asset detail response. A success parses the HEPA consumable level into a percentage, stores
 * it on the view model and redraws the filter UI. A defined error with code 251 shows the
 * permission-denied dialog, and every other failure shows the network error dialog.
 */
package app.filter;

import app.di.BaseActivity;

import life.roehl.home.R;
import life.roehl.home.api.data.RoehlResponse;
import life.roehl.home.api.data.device.m001.M001AssetDetail;
import life.roehl.home.m001.filter.FilterStatusActivity;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

/**
 * Observes the filter status screen's loading flags and filter data, updating the UI
 * and displaying the appropriate error dialog on failure.
 */
public final class FilterCallback implements Observer<Object> {

    public final int action;
    public final FilterStatusActivity activity;

    public FilterCallback(FilterStatusActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0: {
                BaseActivity host = activity;
                Boolean loading = (Boolean) value;
                int companion = FilterStatusActivity.DEFAULT_FILTER_INDEX;
                if (loading) {
                    // An empty string shows the loading dialog without a message.
                    activity.showLoadingDialog("");
                } else {
                    activity.dismissLoadingDialog();
                }
                return;
            }
            case 1: {
                int companion = FilterStatusActivity.DEFAULT_FILTER_INDEX;
                activity.updateApplyButton();
                return;
            }
            case 2: {
                int companion = FilterStatusActivity.DEFAULT_FILTER_INDEX;
                activity.updateApplyButton();
                return;
            }
            default: {
                RoehlResponse usageResult = (RoehlResponse) value;
                int companion = FilterStatusActivity.DEFAULT_FILTER_INDEX;
                if (usageResult instanceof RoehlResponse.Success) {
                    M001AssetDetail filterInfo = (M001AssetDetail) ((RoehlResponse.Success) usageResult).getValue();

                    String levelStr = filterInfo.getConsumables().getHepa();
                    // -1 marks a missing or non-numeric level: null or "abc" keeps -1, while "80"
                    // gives 80.
                    int usagePercent = -1;
                    if (levelStr != null) {
                        Integer p = StringsKt.toIntOrNull(levelStr);
                        if (p != null) usagePercent = p;
                    }

                    // The parsed value, including -1, is kept on the view model as well as passed
                    // to the UI.
                    activity.viewModel.usageCount = usagePercent;
                    activity.updateFilterUi(usagePercent);
                } else {
                    // Only a DefinedError carries a code. Code 251 returns early with the
                    // permission message, while a DefinedError with a null or other code, and any
                    // other failure type, fall through to the network error dialog.
                    if (usageResult instanceof RoehlResponse.DefinedError) {
                        Integer code = ((RoehlResponse.DefinedError) usageResult).getCode();
                        if (code != null && code.intValue() == 251) {
                            activity.showErrorDialog(R.string.m001_filter_replace_permission_deined);
                            return;
                        }
                    }
                    activity.showNetworkErrorDialog();
                }
                return;
            }
        }
    }
}
