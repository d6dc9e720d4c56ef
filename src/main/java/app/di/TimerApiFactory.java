/*
 * Factory lambda that creates a new TimerApi on each call, using neither scope nor parameters.
 */
package app.di;

import api.TimerApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TimerApiFactory extends Lambda implements Function2 {
    public static final TimerApiFactory INSTANCE = new TimerApiFactory();

    public TimerApiFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        // null and 1 go to the constructor as given; nothing is resolved from Koin.
        return new TimerApi(null, 1);
    }
}
