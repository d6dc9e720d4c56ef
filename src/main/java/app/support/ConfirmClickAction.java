/*
 * Button action that runs the given view listener and then dismisses its dialog. If the listener
 * throws, dismiss is not reached and the dialog stays open.
 */
package app.support;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dialog.SimpleDialog;

public final class ConfirmClickAction extends Lambda implements Function1 {
    public final Function1<View, Unit> listener;
    public final SimpleDialog dialog;

    public ConfirmClickAction(Function1<? super View, Unit> listener, SimpleDialog dialog) {
        super(1);
        this.listener = (Function1<View, Unit>) listener;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object view) {
        this.listener.invoke((View) view);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
