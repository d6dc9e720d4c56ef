/*
 * Factory lambda that builds a UserApi client through ApiHelper.Companion.create, ignoring the
 * scope and parameters it receives.
 */
package app.di;

import api.ApiHelper;
import app.userapi.UserApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApiAppSecondaryFactory extends Lambda implements Function2 {
    public static final ApiAppSecondaryFactory INSTANCE = new ApiAppSecondaryFactory();

    public ApiAppSecondaryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Uses the same base URL as ApiAppServiceFactory but is bound to the UserApi interface
        // instead of AppApi.
        return (UserApi) ApiHelper.Companion.create("https://api.vendor.example/app/", UserApi.class);
    }
}
