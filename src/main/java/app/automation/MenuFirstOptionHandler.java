/*
 * Click handler for the menu's air-quality entry: it reports the pick to the listener, then closes
 * the dialog.
 */
package app.automation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MenuFirstOptionHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final ConditionMenuDialog.ConditionMenuListener listener;

    public final ConditionMenuDialog dialog;

    public MenuFirstOptionHandler(ConditionMenuDialog.ConditionMenuListener listener, ConditionMenuDialog dialog) {
        super(1);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(View view) {
        // The listener is called without a null check, so it must be non-null when the dialog
        // builds this handler. The listener runs before the dismiss.
        listener.onAirQualitySelected();
        dialog.dismiss();

        return Unit.INSTANCE;
    }

}
