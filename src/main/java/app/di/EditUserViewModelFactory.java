/*
 * Koin definition body that builds an EditUserViewModel from two services in the scope plus the IO
 * dispatcher. It implements the raw Function2, so Koin's scope and parameters both arrive as
 * Object and are cast inside invoke.
 */
package app.di;

import account.EditUserViewModel;
import app.support.SessionManager;
import app.userapi.UserApi;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class EditUserViewModelFactory extends Lambda implements Function2 {
    /**
     * One shared instance with no fields, so the same object can serve as the definition for every
     * call.
     */
    public static final EditUserViewModelFactory INSTANCE = new EditUserViewModelFactory();

    public EditUserViewModelFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // Each call builds a new EditUserViewModel, resolving SessionManager and then UserApi from
        // the scope; parameters are ignored.
        return new EditUserViewModel((SessionManager) koinScope.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null), (UserApi) koinScope.get(Reflection.getOrCreateKotlinClass(UserApi.class), null, null), Dispatchers.getIO());
    }
}
