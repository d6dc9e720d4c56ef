/*
 * Koin definition that hands out the static ApiHelper.gson object instead of constructing
 * anything.
 */
package app.di;

import api.ApiHelper;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConstantFactory extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final ConstantFactory INSTANCE = new ConstantFactory();

    public ConstantFactory() {
        super(2);
    }

    @Override
    public Object invoke(Scope s, ParametersHolder p) {
        ApiHelper.Companion companion = ApiHelper.Companion;
        // Returns whatever ApiHelper.gson holds at call time, typed only as Object, so callers
        // must cast; scope and parameters are ignored.
        return ApiHelper.gson;
    }
}
