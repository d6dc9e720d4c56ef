/*
 * Koin definition function that builds an APIAuthClient; the stateless shared INSTANCE can serve
 * every resolution.
 */
package app.di;

import api.APIAuthClient;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class APIAuthClientFactory extends Lambda<APIAuthClient> implements Function2<Scope, ParametersHolder, APIAuthClient> {
    public static final APIAuthClientFactory INSTANCE = new APIAuthClientFactory();

    public APIAuthClientFactory() {
        super(2);
    }

    @Override
    public APIAuthClient invoke(Scope s, ParametersHolder p) {
        // Ignores both the scope and the parameters and returns a fresh client on each call.
        return new APIAuthClient();
    }
}
