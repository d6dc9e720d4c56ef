package app.di;

import api.APIAuthClient;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultAccountConfigFactory extends Lambda<APIAuthClient> implements Function2<Scope, ParametersHolder, APIAuthClient> {
    public static final DefaultAccountConfigFactory INSTANCE = new DefaultAccountConfigFactory();

    public DefaultAccountConfigFactory() {
        super(2);
    }

    @Override
    public APIAuthClient invoke(Scope s, ParametersHolder p) {
        // Uses nothing from s or p; every call passes the same fixed arguments.
        return new APIAuthClient();
    }
}
