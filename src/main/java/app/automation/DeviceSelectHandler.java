/*
 * Click handler for a SimpleDialog button. It closes the dialog, then asks the editor's view model
 * to delete the automation, passing the stored deviceId.
 */
package app.automation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import dialog.SimpleDialog;
import automation.AutomationViewModel;

public final class DeviceSelectHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final SimpleDialog dialog;

    public final AutomationEditorFragment owner;

    public final String deviceId;

    public DeviceSelectHandler(
            SimpleDialog dialog,
            AutomationEditorFragment owner,
            String deviceId
    ) {
        super(1);
        this.dialog = dialog;
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override public Unit invoke(View view) {
        dialog.dismiss();

        AutomationViewModel vm = owner.viewModel;
        // Nothing here waits for the deletion's outcome, and the dialog is already closed when it
        // is requested.
        vm.deleteAutomation(deviceId);

        return Unit.INSTANCE;
    }

}
