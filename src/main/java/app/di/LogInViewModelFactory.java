/*
 * Koin definition that builds a LogInViewModel from the scope's AuthApi, passing it the IO
 * dispatcher.
 */
package app.di;

import app.userapi.AuthApi;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import login.support.LogInViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class LogInViewModelFactory extends Lambda implements Function2 {
    /**
     * Shared instance with no state, so one object serves as the definition for every resolution.
     */
    public static final LogInViewModelFactory INSTANCE = new LogInViewModelFactory();

    public LogInViewModelFactory() {
        // The 2 is the arity the Kotlin Lambda base records for the two arguments of invoke.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // AuthApi is resolved with no qualifier or parameters, and the caller's parameters are
        // ignored.
        return new LogInViewModel((AuthApi) koinScope.get(Reflection.getOrCreateKotlinClass(AuthApi.class), null, null), Dispatchers.getIO());
    }
}
