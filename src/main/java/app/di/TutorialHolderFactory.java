/*
 * Factory lambda that builds a TutorialHolder backed by the KeyValueStorage resolved from the Koin
 * scope.
 */
package app.di;

import app.support.KeyValueStorage;
import app.tutorial.TutorialHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class TutorialHolderFactory extends Lambda implements Function2 {
    public static final TutorialHolderFactory INSTANCE = new TutorialHolderFactory();

    public TutorialHolderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // A new TutorialHolder is made on each call, and any state that holders share comes only
        // from the storage instance the scope returns.
        return new TutorialHolder((KeyValueStorage) koinScope.get(Reflection.getOrCreateKotlinClass(KeyValueStorage.class), null, null));
    }
}
