/*
 * Factory lambda that builds a MiniApi client through ApiHelper.Companion.create, ignoring the
 * scope and parameters it receives.
 */
package app.di;

import api.ApiHelper;
import app.userapi.MiniApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApiMiniServiceFactory extends Lambda implements Function2 {
    public static final ApiMiniServiceFactory INSTANCE = new ApiMiniServiceFactory();

    public ApiMiniServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // This base URL is on a different host from the one shared by the AppApi and UserApi
        // factories.
        return (MiniApi) ApiHelper.Companion.create("https://mini.vendor.example/", MiniApi.class);
    }
}
