/*
 * LiveData observer for the automation list screen; kind chooses its role. Kind 0 reacts to a busy
 * flag by showing or dismissing the loading dialog. Other kinds take a new list, show the empty
 * hint only when it is empty and hand the adapter a copy.
 */
package automation3;

import android.view.View;

import app.di.BaseActivity;

import databinding.ActivityAutomationListBinding;

import java.util.ArrayList;
import java.util.List;

import life.roehl.home.automation.list.AutomationListActivity;

import androidx.lifecycle.Observer;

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
                BaseActivity baseActivity = this.activity;
                // Unboxing throws if a null value is emitted.
                Boolean isBusy = (Boolean) obj;
                if (isBusy.booleanValue()) {
                    baseActivity.showLoadingDialog("");
                    return;
                } else {
                    baseActivity.dismissLoadingDialog();
                    return;
                }
            default:
                AutomationListActivity listActivity = this.activity;
                List automations = (List) obj;
                ActivityAutomationListBinding activityAutomationListBinding = listActivity.binding;
                activityAutomationListBinding.textEmptyHint.setVisibility(automations.isEmpty() ? View.VISIBLE : View.GONE);
                AutomationAdapter automationAdapter = listActivity.adapter;
                // A copy is given so later removeAutomation calls do not change the observed list;
                // notifyDataSetChanged then redraws every row without item animations.
                automationAdapter.automations = new ArrayList(automations);
                automationAdapter.notifyDataSetChanged();
                return;
        }
    }
}
