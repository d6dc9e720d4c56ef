package automation3;

import android.widget.TextView;

import app.di.BaseActivity;

import databinding.FragmentAirflowSettingBinding;

import java.util.ArrayList;
import java.util.List;

import life.roehl.home.automation.list.AutomationListActivity;

import livedata.Observer;

/**
 * One observer class serves two streams. Kind 0 handles the busy flag; any other kind handles the
 * automation list.
 */
public final class AutomationListObserver implements Observer {
    public final int kind;
    public final AutomationListActivity activity;

    public AutomationListObserver(AutomationListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BaseActivity this_showLoadingDialogOnBusyResult = this.activity;
                Boolean isBusy = (Boolean) obj;
                AutomationListActivity.Companion companion = AutomationListActivity.Companion;
                // True shows the loading dialog and false dismisses it. A null value fails when it
                // is unboxed.
                if (isBusy.booleanValue()) {
                    BaseActivity.showLoadingDialog$default(this_showLoadingDialogOnBusyResult, null, 1, null);
                    return;
                } else {
                    this_showLoadingDialogOnBusyResult.dismissLoadingDialog();
                    return;
                }
            default:
                AutomationListActivity listActivity = this.activity;
                List automations = (List) obj;
                FragmentAirflowSettingBinding fragmentAirflowSettingBinding = listActivity.binding;
                if (fragmentAirflowSettingBinding == null) {
                    fragmentAirflowSettingBinding = null;
                }
                ((TextView) fragmentAirflowSettingBinding.emptyView).setVisibility(automations.isEmpty() ? 0 : 8);
                AutomationAdapter automationAdapter = listActivity.adapter;
                if (automationAdapter == null) {
                    automationAdapter = null;
                }
                // The adapter gets its own copy, so later changes to the observed list do not
                // reach it.
                automationAdapter.automations = new ArrayList(automations);
                automationAdapter.a.b();
                return;
        }
    }
}
