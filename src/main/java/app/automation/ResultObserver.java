/*
 * Reacts to the editor view model's result LiveData, with kind choosing which one: kind 0 handles
 * a save, kind 1 a delete, and any other kind an error code. Each branch acts once on a non-null
 * value, then sets that LiveData back to null so the value is not handled again. The same null
 * check skips the null that setValue then delivers.
 */
package app.automation;

import app.di.BaseActivity;
import automation.AutomationViewModel;
import androidx.lifecycle.Observer;
import runtime.Logger;

import life.roehl.home.R;
import life.roehl.home.api.data.automation.Automation;

public final class ResultObserver implements Observer {
    public final int kind;

    public final AutomationEditorFragment owner;

    public final AutomationViewModel viewModel;

    public ResultObserver(AutomationEditorFragment owner, AutomationViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object p) {
        AutomationEditorFragment owner = this.owner;
        AutomationViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                Boolean updated = (Boolean) p;
                if (updated != null && updated) {
                    // On a save, the editor closes first, and then listener.onSave gets the view
                    // model's automation. A null automation or a null listener skips the
                    // notification.
                    owner.dismiss();

                    Automation automation = owner.viewModel.automation;
                    if (automation != null) {
                        AutomationEditorFragment.AutomationEditorListener listener = owner.listener;
                        if (listener != null) listener.onSave(automation);
                    }
                    // reset the handled result
                    viewModel.updated.setValue(null);
                }
                break;
            case 1:
                Boolean deleted = (Boolean) p;
                if (deleted != null) {
                    // false shows the activity's network error dialog if the host is a
                    // BaseActivity. true calls onDelete before closing the editor.
                    if (!Logger.areEqual(deleted , true)) {
                        BaseActivity activity = owner.getActivity() instanceof BaseActivity
                                ? (BaseActivity) owner.getActivity()
                                : null;
                        if (activity != null)  activity.showNetworkErrorDialog();
                    } else {
                        AutomationEditorFragment.AutomationEditorListener listener = owner.listener;
                        if (listener != null) listener.onDelete();

                        owner.dismiss();
                    }

                    viewModel.deleted.setValue(null);
                }
                break;
            default:
                Integer code = (Integer) p;
                if (code != null) {
                    // 420 and 421 each show a conflict alert with their own message. Any other
                    // code falls back to the network error dialog, which is not shown if the host
                    // is not a BaseActivity.
                    switch (code) {
                        case 420:
                            owner.showConflictAlert(R.string.automation_confilct_with_automation);
                            break;
                        case 421:
                            owner.showConflictAlert(R.string.automation_confilct_with_schedule);
                            break;
                        default:
                            BaseActivity activity = owner.getActivity() instanceof BaseActivity
                                    ? (BaseActivity) owner.getActivity()
                                    : null;
                            if (activity != null) activity.showNetworkErrorDialog();
                    }

                    viewModel.errorCode.setValue(null);
                }
        }
    }
}
