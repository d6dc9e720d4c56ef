package app.automation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import life.roehl.home.api.data.automation.ShutDownTime;

/**
 * Bound reference to setShutDownTime. The receiver given to the constructor must be an
 * AutomationEditorFragment, or invoke throws ClassCastException.
 */
public final class ShutDownTimeFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object time) {
        ((AutomationEditorFragment) receiver).setShutDownTime((ShutDownTime) time);
        return Unit.INSTANCE;
    }

    public ShutDownTimeFunction(Object p0) {
        super(1, p0, AutomationEditorFragment.class, "setShutDownTime", "setShutDownTime(Llife/roehl/home/api/data/automation/ShutDownTime;)V", 0);
    }
}
