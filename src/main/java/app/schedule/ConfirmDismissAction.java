package app.schedule;

import android.view.View;

import dialog.SimpleDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm-button callback. It calls save(true) on the fragment first, then closes the dialog. The
 * clicked view is not used.
 */
public final class ConfirmDismissAction extends Lambda implements Function1 {

    public final ScheduleSettingFragment fragment;
    public final SimpleDialog dialog;

    public ConfirmDismissAction(ScheduleSettingFragment fragment, SimpleDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View)o;
        ScheduleSettingFragment fragment = this.fragment;
        int initialState = ScheduleSettingFragment.INITIAL_STATE;

        fragment.save(true);
        SimpleDialog dialog = this.dialog;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
