/*
 * Factory lambda that builds a LanriNexViewModel from one parameter supplied by the caller and two
 * repositories resolved from the Koin scope.
 */
package app.di;

import app.userapi.LanriNexRepository;
import app.userapi.OrgRepository;
import kotlin.jvm.functions.Function2;
import lanrinex.LanriNexViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LanriNexViewModelFactory extends Lambda implements Function2 {
    public static final LanriNexViewModelFactory INSTANCE = new LanriNexViewModelFactory();

    public LanriNexViewModelFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        // These casts assume Koin passes a Scope and a ParametersHolder; other types throw
        // ClassCastException.
        Scope koinScope = (Scope) scope;
        // Parameter 0 is read as a String, so callers must pass it first; both repositories are
        // looked up by class with no qualifier.
        return new LanriNexViewModel((String) ((ParametersHolder) parameters).get(0), (OrgRepository) koinScope.get(Reflection.getOrCreateKotlinClass(OrgRepository.class), null, null), (LanriNexRepository) koinScope.get(Reflection.getOrCreateKotlinClass(LanriNexRepository.class), null, null), null, 8);
    }
}
