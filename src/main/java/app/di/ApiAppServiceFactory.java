/*
 * Factory lambda that builds an AppApi client through ApiHelper.Companion.create, ignoring the
 * scope and parameters it receives.
 */
package app.di;

import api.ApiHelper;
import app.userapi.AppApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApiAppServiceFactory extends Lambda implements Function2 {
    public static final ApiAppServiceFactory INSTANCE = new ApiAppServiceFactory();

    public ApiAppServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Uses the same base URL as ApiAppSecondaryFactory but is bound to AppApi; a new client is
        // requested on each call.
        return (AppApi) ApiHelper.Companion.create("https://api.vendor.example/app/", AppApi.class);
    }
}
