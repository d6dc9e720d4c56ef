/*
 * Observes the editor's LiveData, with kind choosing the role. Kind 0 receives the automation to
 * edit. Any other kind receives a loading flag that shows or hides the bottom sheet's loading
 * indicator.
 */
package app.automation;

import androidx.lifecycle.LiveData;

import automation.AutomationViewModel;
import life.roehl.home.api.data.automation.Automation;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import base.BaseBottomSheet;

public final class AutomationObserver implements Observer {
    public final int kind;

    public final AutomationEditorFragment owner;

    public AutomationObserver(AutomationEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onChanged(Object p) {
        switch (kind) {
            case 0:
                Automation automation = (Automation) p;
                AutomationEditorFragment owner = this.owner;

                // Null values are skipped, so the observer stays attached until a real automation
                // arrives.
                if (automation != null) {
                    owner.bindAutomation(automation);

                    // the automation is bound only once
                    AutomationViewModel vm = owner.viewModel;
                    LiveData<Automation> data = vm.automationData;

                    LifecycleOwner lifecycleOwner = owner.getViewLifecycleOwner();
                    // This removes every observer of automationData registered with the view
                    // lifecycle owner, this one included, so later values are not bound again.
                    data.removeObservers(lifecycleOwner);
                }
                break;
            default:
                boolean loading = (Boolean) p;
                BaseBottomSheet baseBottomSheet = this.owner;

                if (loading) {
                    baseBottomSheet.showLoading();
                } else {
                    baseBottomSheet.hideLoading();
                }
        }
    }

}
