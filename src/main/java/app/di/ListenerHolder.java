/*
 * Exposes a shared do-nothing Function1 listener backed by the NoOpHandler singleton.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListenerHolder {
    public static final ListenerHolder INSTANCE = null;

    public static final Function1<Object, Unit> noOpListener = NoOpHandler.INSTANCE;
}
