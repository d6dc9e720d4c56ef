/*
 * Factory lambda that creates a new ScheduleApi on each call, using neither scope nor parameters.
 */
package app.di;

import api.ScheduleApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScheduleApiFactory extends Lambda implements Function2 {
    public static final ScheduleApiFactory INSTANCE = new ScheduleApiFactory();

    public ScheduleApiFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        // null and 1 go to the constructor as given; nothing is resolved from Koin.
        return new ScheduleApi(null, 1);
    }
}
