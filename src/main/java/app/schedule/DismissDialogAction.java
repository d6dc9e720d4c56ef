/*
 * Click callback that ignores the clicked view and only dismisses the dialog passed in, returning
 * Unit; it is the single button of the schedule-limit alert.
 */
package app.schedule;

import android.view.View;

import dialog.SimpleDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {

    public final SimpleDialog dialog;

    public DismissDialogAction(SimpleDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View)o;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
