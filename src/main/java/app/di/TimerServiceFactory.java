/*
 * Koin definition that wraps the app.userapi TimerApi from the scope in a TimerRepositoryImpl.
 * TimerApiDefinition builds that same type through ApiHelper, while FilterStatusViewModelFactory
 * resolves the different api.TimerApi.
 */
package app.di;

import app.timer.TimerRepositoryImpl;
import app.userapi.TimerApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class TimerServiceFactory extends Lambda<TimerRepositoryImpl> implements Function2<Scope, ParametersHolder, TimerRepositoryImpl> {
    /**
     * Shared instance with no state; each invoke builds a new repository.
     */
    public static final TimerServiceFactory INSTANCE = new TimerServiceFactory();

    public TimerServiceFactory() {
        super(2);
    }

    @Override
    public TimerRepositoryImpl invoke(Scope s, ParametersHolder p) {
        // Wraps the TimerApi resolved from s; p is never read, so no parameters are needed.
        return new TimerRepositoryImpl(
                (TimerApi) s.get(Reflection.getOrCreateKotlinClass(TimerApi.class), null, null));
    }
}
