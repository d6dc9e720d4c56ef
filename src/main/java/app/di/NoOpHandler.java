package app.di;

import event.EventSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sd.j_2;

public final class NoOpHandler extends j_2 implements Function1<EventSource.Event, Unit> {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public NoOpHandler() {
        super(1);
    }

    @Override
    public Unit invoke(EventSource.Event ev) {
        // Ignores the event and returns Unit, so it fits any event listener slot.
        Unit result = Unit.INSTANCE;
        return result;
    }
}
