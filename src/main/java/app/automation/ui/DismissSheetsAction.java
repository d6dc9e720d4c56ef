package app.automation.ui;

import dialog.OkDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DismissSheetsAction extends Lambda implements Function1 {

    public final OkDialog dialog;
    public final AutomationDeviceDialogFragment sheet;

    /**
     * Ignores its argument and closes the dialog before the device sheet, in that order.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dialog.dismiss();
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }

    public DismissSheetsAction(OkDialog okDialog, AutomationDeviceDialogFragment automationDeviceDialogFragment) {
        super(1);
        this.dialog = okDialog;
        this.sheet = automationDeviceDialogFragment;
    }
}
