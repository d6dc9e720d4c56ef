/*
 * Positive-button handler for the apply-success dialog: it asks the status activity's view model
 * to validate the filter supply with true, then dismisses the dialog it was built with.
 */
package app.filter;

import dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.m001.filter.FilterStatusActivity;

import kotlin.jvm.internal.Lambda;

public final class ConfirmClickHandler extends Lambda implements Function1 {
    public final FilterStatusActivity activity;
    public final SimpleDialog dialog;

    @Override
    public Object invoke(Object it) {
        activity.viewModel.validateFilterSupply(true);
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public ConfirmClickHandler(FilterStatusActivity Kotlin_activity,
                               SimpleDialog Kotlin_dialog) {
        // Arity 1 matches the single click argument, which invoke ignores.
        super(1);
        activity = Kotlin_activity;
        dialog = Kotlin_dialog;
    }
}
