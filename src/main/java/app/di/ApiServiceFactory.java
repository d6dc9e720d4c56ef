package app.di;

import api.ApiHelper;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class ApiServiceFactory extends j_2 implements Function2<wj.a_2, tj.a_2, DeviceApiClient> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(2);
    }

    @Override
    public DeviceApiClient invoke(wj.a_2 s, tj.a_2 p) {
        // Ignores both arguments and delegates to ApiHelper with the same base address the other
        // API factories use.
        return (DeviceApiClient) ApiHelper.Companion.create("https://api.vendor.example/app/v2/", DeviceApiClient.class);
    }
}
