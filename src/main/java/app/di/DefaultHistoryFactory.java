/*
 * Koin definition that builds a HistoryRepository with no dependencies from the scope.
 */
package app.di;

import app.history.HistoryRepository;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultHistoryFactory extends Lambda<HistoryRepository> implements Function2<Scope, ParametersHolder, HistoryRepository> {
    public static final DefaultHistoryFactory INSTANCE = new DefaultHistoryFactory();

    public DefaultHistoryFactory() {
        super(2);
    }

    @Override
    public HistoryRepository invoke(Scope s, ParametersHolder p) {
        // Ignores both arguments; each call yields a distinct repository, so any sharing must come
        // from how this factory is registered.
        return new HistoryRepository();
    }
}
