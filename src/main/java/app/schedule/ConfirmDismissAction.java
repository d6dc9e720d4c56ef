/*
 * Click callback for a dialog button: when invoked with the clicked view, it asks the settings
 * fragment to save with the flag true and then closes the dialog it was built with.
 */
package app.schedule;

import android.view.View;

import dialog.SimpleDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDismissAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final ScheduleSettingFragment fragment;
    public final SimpleDialog dialog;

    public ConfirmDismissAction(ScheduleSettingFragment fragment, SimpleDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(View it) {
        ScheduleSettingFragment fragment = this.fragment;
        int initialState = ScheduleSettingFragment.INITIAL_STATE;

        // Save runs first, so the dialog stays open until save returns.
        fragment.save(true);
        SimpleDialog dialog = this.dialog;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
