/*
 * Click handler that passes the clicked view to the listener and then dismisses the dialog,
 * returning Unit. A listener that throws leaves the dialog open.
 */
package app.support;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dialog.SimpleDialog;

public final class DialogClickListener extends Lambda implements Function1 {
    public final Function1<View, Unit> listener;
    public final SimpleDialog dialog;

    public DialogClickListener(Function1<? super View, Unit> listener, SimpleDialog dialog) {
        super(1);
        this.listener = (Function1<View, Unit>) listener;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object view) {
        listener.invoke((View) view);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
