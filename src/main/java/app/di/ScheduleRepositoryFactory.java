/*
 * Koin definition that builds a ScheduleRepositoryImpl over the ScheduleApi from app.userapi. The
 * api.ScheduleApi used by NotificationViewModelFactory is a different type, so the scope must bind
 * this one as well.
 */
package app.di;

import app.userapi.ScheduleApi;
import kotlin.jvm.functions.Function2;
import schedule.ScheduleRepositoryImpl;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ScheduleRepositoryFactory extends Lambda<ScheduleRepositoryImpl> implements Function2<Scope, ParametersHolder, ScheduleRepositoryImpl> {
    /**
     * Shared instance; it keeps no state between calls.
     */
    public static final ScheduleRepositoryFactory INSTANCE = new ScheduleRepositoryFactory();

    public ScheduleRepositoryFactory() {
        super(2);
    }

    @Override
    public ScheduleRepositoryImpl invoke(Scope s, ParametersHolder p) {
        // The only dependency is the ScheduleApi resolved from s; p is never read.
        return new ScheduleRepositoryImpl(
                (ScheduleApi) s.get(Reflection.getOrCreateKotlinClass(ScheduleApi.class), null, null));
    }
}
