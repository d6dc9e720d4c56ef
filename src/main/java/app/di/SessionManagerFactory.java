/*
 * Koin definition that builds a SessionManager backed by a KeyValueStorage resolved from the same
 * scope.
 */
package app.di;

import app.support.KeyValueStorage;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SessionManagerFactory extends Lambda<SessionManager> implements Function2<Scope, ParametersHolder, SessionManager> {
    public static final SessionManagerFactory INSTANCE = new SessionManagerFactory();

    public SessionManagerFactory() {
        super(2);
    }

    @Override
    public SessionManager invoke(Scope s, ParametersHolder p) {
        // The storage is resolved by type with no qualifier or parameters, so a KeyValueStorage
        // definition must exist in the scope; p is ignored.
        return new SessionManager(
                (KeyValueStorage) s.get(Reflection.getOrCreateKotlinClass(KeyValueStorage.class), null, null));
    }
}
