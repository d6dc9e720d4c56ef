/*
 * Button handler that only dismisses the SimpleDialog it was built with; it ignores the click
 * argument and returns Unit.
 */
package app.filter;

import dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DismissOnClick extends Lambda implements Function1 {
    public final SimpleDialog dialog;

    @Override
    public Object invoke(Object it) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public DismissOnClick(SimpleDialog Kotlin_dialog) {
        super(1);
        dialog = Kotlin_dialog;
    }
}
