/*
 * Koin definition that builds a LoginManager from five services in the scope plus an
 * AuthStateHandler supplied by the caller. The handler is read before any service is resolved, so
 * a missing or wrong parameter fails before any lookup, and the scope must bind all five service
 * types.
 */
package app.di;

import api.APIAuthClient;
import api.APIUserClient;
import app.support.SessionManager;
import app.userapi.AuthApi;
import userapi.ConfigApi;
import kotlin.jvm.functions.Function2;
import login.support.AuthStateHandler;
import login.support.LoginManager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginManagerFactory extends Lambda<LoginManager> implements Function2<Scope, ParametersHolder, LoginManager> {
    public static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

    public LoginManagerFactory() {
        super(2);
    }

    @Override
    public LoginManager invoke(Scope s, ParametersHolder p) {
        // The single parameter must be an AuthStateHandler or the cast throws. It is passed last,
        // after the five services resolved from s.
        AuthStateHandler parameter = (AuthStateHandler) p.get(0);
        // The constructor takes APIAuthClient, AuthApi, APIUserClient, ConfigApi, SessionManager
        // and then the handler. Each cast gives the resolved value the static type the constructor
        // expects at that position.
        return new LoginManager(
                (APIAuthClient) s.get(Reflection.getOrCreateKotlinClass(APIAuthClient.class), null, null),
                (AuthApi) s.get(Reflection.getOrCreateKotlinClass(AuthApi.class), null, null),
                (APIUserClient) s.get(Reflection.getOrCreateKotlinClass(APIUserClient.class), null, null),
                (ConfigApi) s.get(Reflection.getOrCreateKotlinClass(ConfigApi.class), null, null),
                (SessionManager) s.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null),
                parameter);
    }
}
