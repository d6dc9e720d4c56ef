package automation3;

import android.widget.TextView;

import app.di.BaseActivity;

import databinding.ActivityAutomationListBinding;

import java.util.ArrayList;
import java.util.List;

import life.roehl.home.automation.list.AutomationListActivity;

import androidx.lifecycle.Observer;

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
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BaseActivity this_showLoadingDialogOnBusyResult = this.activity;
                Boolean isBusy = (Boolean) obj;
                AutomationListActivity.Companion companion = AutomationListActivity.Companion;
                // True shows the loading dialog and false dismisses it. A null value fails when it
                // is unboxed.
                if (isBusy.booleanValue()) {
                    this_showLoadingDialogOnBusyResult.showLoadingDialog("");
                    return;
                } else {
                    this_showLoadingDialogOnBusyResult.dismissLoadingDialog();
                    return;
                }
            default:
                AutomationListActivity listActivity = this.activity;
                List automations = (List) obj;
                ActivityAutomationListBinding activityAutomationListBinding = listActivity.binding;
                if (activityAutomationListBinding == null) {
                    activityAutomationListBinding = null;
                }
                ((TextView) activityAutomationListBinding.textEmptyHint).setVisibility(automations.isEmpty() ? 0 : 8);
                AutomationAdapter automationAdapter = listActivity.adapter;
                if (automationAdapter == null) {
                    automationAdapter = null;
                }
                // The adapter gets its own copy, so later changes to the observed list do not
                // reach it.
                automationAdapter.automations = new ArrayList(automations);
                automationAdapter.notifyDataSetChanged();
                return;
        }
    }
}
