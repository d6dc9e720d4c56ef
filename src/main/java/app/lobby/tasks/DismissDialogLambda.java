/*
 * Click callback that dismisses the SimpleDialog it was built with. The clicked View is not read,
 * so any view wired to it closes the same dialog.
 */
package app.lobby.tasks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialog.SimpleDialog;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final SimpleDialog dialog;

    public DismissDialogLambda(final SimpleDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(final View p) {
        final View view = p;
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
