/*
 * Koin definition function that builds an APIUserClient; the stateless shared INSTANCE can serve
 * every resolution.
 */
package app.di;

import api.APIUserClient;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class APIUserClientFactory extends Lambda<APIUserClient> implements Function2<Scope, ParametersHolder, APIUserClient> {
    public static final APIUserClientFactory INSTANCE = new APIUserClientFactory();

    public APIUserClientFactory() {
        super(2);
    }

    @Override
    public APIUserClient invoke(Scope s, ParametersHolder p) {
        // Ignores both the scope and the parameters and returns a fresh client on each call.
        return new APIUserClient();
    }
}
