package app.lobby.tasks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialog.SimpleDialog;
import runtime.KotlinLambda;

/**
 * One-argument callback that dismisses its dialog, whatever view it is given.
 */
public final class DismissDialogLambda extends KotlinLambda implements Function1 {
    public final SimpleDialog dialog;

    public DismissDialogLambda(final SimpleDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(final Object p) {
        final View view = (View)p;
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
