/*
 * Two-argument factory whose invoke ignores both arguments and returns a new UserApi client built
 * by ApiHelper.Companion.create against a fixed base address.
 */
package app.di;

import api.ApiHelper;
import app.userapi.UserApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApiServiceDefinition extends Lambda implements Function2 {
    public static final ApiServiceDefinition instance = new ApiServiceDefinition();

    @Override
    public Object invoke(Object scope, Object params) {
        return (UserApi) ApiHelper.Companion.create("https://api.vendor.example/app/v2/", UserApi.class);
    }

    public ApiServiceDefinition() {
        // Arity 2 matches the scope-and-parameters shape of Function2.
        super(2);
    }
}
