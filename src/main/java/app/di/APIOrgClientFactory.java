/*
 * Koin definition function that builds an APIOrgClient; the stateless shared INSTANCE can serve
 * every resolution.
 */
package app.di;

import api.APIOrgClient;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class APIOrgClientFactory extends Lambda<APIOrgClient> implements Function2<Scope, ParametersHolder, APIOrgClient> {
    public static final APIOrgClientFactory INSTANCE = new APIOrgClientFactory();

    public APIOrgClientFactory() {
        super(2);
    }

    @Override
    public APIOrgClient invoke(Scope s, ParametersHolder p) {
        // Ignores both the scope and the parameters and returns a fresh client on each call.
        return new APIOrgClient();
    }
}
