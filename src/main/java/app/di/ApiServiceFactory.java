/*
 * Koin definition that builds a DeviceApiClient through ApiHelper.Companion.create, given a fixed
 * base URL and the interface class.
 */
package app.di;

import api.ApiHelper;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ApiServiceFactory extends Lambda<DeviceApiClient> implements Function2<Scope, ParametersHolder, DeviceApiClient> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(2);
    }

    @Override
    public DeviceApiClient invoke(Scope s, ParametersHolder p) {
        // Scope and parameters are unused; AssetRepositoryFactory passes the same base URL, so
        // both clients target one host.
        return (DeviceApiClient) ApiHelper.Companion.create("https://api.vendor.example/app/v2/", DeviceApiClient.class);
    }
}
