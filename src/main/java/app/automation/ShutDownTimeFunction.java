package app.automation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.KotlinFunctionReference;

import life.roehl.home.api.data.automation.ShutDownTime;

/**
 * Bound reference to updateShutDownText. The receiver given to the constructor must be an
 * AutomationEditorFragment, or invoke throws ClassCastException.
 */
public final class ShutDownTimeFunction extends KotlinFunctionReference implements Function1<ShutDownTime, Unit> {
    @Override
    public Unit invoke(ShutDownTime time) {
        ((AutomationEditorFragment) receiver).updateShutDownText(time);
        return Unit.INSTANCE;
    }

    public ShutDownTimeFunction(Object p0) {
        super(1, p0, AutomationEditorFragment.class, "updateShutDownText", "updateShutDownText(Llife/roehl/home/api/data/automation/ShutDownTime;)V", 0);
    }
}
