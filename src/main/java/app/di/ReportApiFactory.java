/*
 * Koin definition that builds a ReportApi, following the same pattern as DeviceApiFactory.
 */
package app.di;

import api.ReportApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ReportApiFactory extends Lambda<ReportApi> implements Function2<Scope, ParametersHolder, ReportApi> {
    public static final ReportApiFactory INSTANCE = new ReportApiFactory();

    public ReportApiFactory() {
        super(2);
    }

    @Override
    public ReportApi invoke(Scope s, ParametersHolder p) {
        // Nothing comes from the scope or parameters; each call constructs a new ReportApi with
        // fixed arguments.
        return new ReportApi(null, 1);
    }
}
