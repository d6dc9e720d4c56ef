/*
 * Single-argument callback that ignores its View argument, dismisses the TimerSettingDialog and
 * returns Unit.
 */
package app.timer.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DismissAction
        extends kotlin.jvm.internal.Lambda
        implements Function1 {
    public final TimerSettingDialog fragment;

    public DismissAction(TimerSettingDialog fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
