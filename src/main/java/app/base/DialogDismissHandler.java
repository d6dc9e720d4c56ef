/*
 * A one-argument Kotlin function for a dialog button: it closes the given dialog and then tells
 * the fragment to clear its order detail. The clicked View is accepted but not used.
 */
package app.base;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dialog.SimpleDialog;

import life.roehl.home.account.order.detail.OrderDetailFragment;

import org.jetbrains.annotations.NotNull;

public final class DialogDismissHandler extends Lambda<Unit> implements Function1<View, Unit> {
    @NotNull
    public final SimpleDialog dialog;
    @NotNull
    public final OrderDetailFragment fragment;

    @Override
    public Unit invoke(View it) {
        // The dialog is dismissed before the fragment's detail is cleared.
        this.dialog.dismiss();
        this.fragment.clearOrderDetail();
        return Unit.INSTANCE;
    }

    public DialogDismissHandler(@NotNull SimpleDialog dialog, @NotNull OrderDetailFragment fragment) {
        // 1 is the arity passed to Lambda, matching Function1.
        super(1);
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
