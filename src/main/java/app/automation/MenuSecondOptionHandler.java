/*
 * Click handler for the menu's time entry: it reports the pick to the listener, then closes the
 * dialog.
 */
package app.automation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MenuSecondOptionHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final ConditionMenuDialog.ConditionMenuListener listener;

    public final ConditionMenuDialog dialog;

    public MenuSecondOptionHandler(
           ConditionMenuDialog.ConditionMenuListener listener,
           ConditionMenuDialog dialog
    ) {
        super(1);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override public Unit invoke(View view) {
        // The listener is called without a null check, so it must already be set when the dialog
        // creates this handler. It runs before the dialog is dismissed.
        listener.onTimeSelected();
        dialog.dismiss();

        return Unit.INSTANCE;
    }

}
