/*
 * LiveData observer for delete results and error codes on the automation list screen. Kind 0
 * handles the deleted flag: TRUE removes the activity's selected automation from the adapter, and
 * any other non-null value shows the network error dialog. Other kinds show the same dialog when
 * the error code is -1. Each handled value is reset to null afterwards.
 */
package automation3;

import automation.AutomationViewModel;

import app.di.BaseActivity;

import life.roehl.home.automation.list.AutomationListActivity;

import androidx.lifecycle.Observer;

import runtime.Logger;

public final class AutomationResultObserver implements Observer {
    public final int kind;
    public final AutomationListActivity activity;
    public final AutomationViewModel viewModel;

    public AutomationResultObserver(AutomationListActivity automationListActivity, AutomationViewModel automationViewModel, int i) {
        this.kind = i;
        this.activity = automationListActivity;
        this.viewModel = automationViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AutomationListActivity listActivity = this.activity;
                AutomationViewModel viewModel = this.viewModel;
                Boolean bool = (Boolean) obj;
                // Null values, including the reset below, are ignored, as is a result that arrives
                // with no automation selected.
                if (bool != null && listActivity.selectedAutomation != null) {
                    if (!Logger.areEqual(bool, Boolean.TRUE)) {
                        listActivity.showNetworkErrorDialog();
                    } else {
                        AutomationAdapter automationAdapter = listActivity.adapter;
                        automationAdapter.removeAutomation(listActivity.selectedAutomation);
                    }
                    // Clearing the value stops the same result from being handled again, for
                    // example when LiveData redelivers its last value to a re-attached observer.
                    viewModel.deleted.setValue(null);
                    return;
                }
                return;
            default:
                BaseActivity baseActivity = this.activity;
                AutomationViewModel viewModel2 = this.viewModel;
                Integer code = (Integer) obj;
                // Only -1 is handled and cleared; any other code is left in place.
                if (code != null && code.intValue() == -1) {
                    baseActivity.showNetworkErrorDialog();
                    viewModel2.errorCode.setValue(null);
                    return;
                }
                return;
        }
    }
}
