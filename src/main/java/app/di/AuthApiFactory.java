/*
 * Koin definition for AuthApi: invoke ignores the scope and the parameters and returns the service
 * that ApiHelper.create builds for the AuthApi interface.
 */
package app.di;

import api.ApiHelper;
import app.userapi.AuthApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthApiFactory extends Lambda<AuthApi> implements Function2<Scope, ParametersHolder, AuthApi> {
    public static final AuthApiFactory INSTANCE = new AuthApiFactory();

    public AuthApiFactory() {
        // An arity of 2 matches Function2's two inputs.
        super(2);
    }

    @Override
    public AuthApi invoke(Scope s, ParametersHolder p) {
        Class clazz = AuthApi.class;
        // Returns the AuthApi service from ApiHelper at the shared base address; neither argument
        // is read.
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        // service is declared as Object, so it is cast to the registered type.
        return (AuthApi) service;
    }
}
