/*
 * One-argument callback that ignores its argument and closes a dialog and then the device sheet.
 */
package app.automation.ui;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DismissSheetsAction extends Lambda implements Function1 {

    public final Dialog dialog;
    public final AutomationDeviceDialogFragment sheet;

    @Override
    public final Object invoke(Object obj) {
        // The dialog is closed before the sheet.
        this.dialog.dismiss();
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }

    public DismissSheetsAction(Dialog okDialog, AutomationDeviceDialogFragment automationDeviceDialogFragment) {
        // The arity passed to Lambda is 1, matching Function1.
        super(1);
        this.dialog = okDialog;
        this.sheet = automationDeviceDialogFragment;
    }
}
