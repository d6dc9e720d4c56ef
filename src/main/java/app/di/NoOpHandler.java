/*
 * Function1 that accepts any value, including null, and returns Unit without side effects; its
 * stateless INSTANCE is shared through ListenerHolder.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public NoOpHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Object ev) {
        Unit result = Unit.INSTANCE;
        return result;
    }
}
