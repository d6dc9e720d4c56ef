package app.di;

import api.APIAuthClient;
import api.DeviceApi;
import app.support.SessionManager;
import app.userapi.AuthApi;
import app.userapi.LoginApi;
import kotlin.jvm.functions.Function2;
import login.support.AuthStateHandler;
import login.support.LoginManager;

import sd.j_2;
import sd.s_2;

public final class OrderRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, LoginManager> {
    public static final OrderRepositoryFactory INSTANCE = new OrderRepositoryFactory();

    public OrderRepositoryFactory() {
        super(2);
    }

    @Override
    public LoginManager invoke(wj.a_2 s, tj.a_2 p) {
        // The single parameter must be an AuthStateHandler or the cast throws. It is passed last,
        // after the five services resolved from s.
        AuthStateHandler parameter = (AuthStateHandler) p.a();
        return new LoginManager(
                (APIAuthClient) s.a(s_2.a(APIAuthClient.class), null, null),
                (AuthApi) s.a(s_2.a(AuthApi.class), null, null),
                (DeviceApi) s.a(s_2.a(DeviceApi.class), null, null),
                (LoginApi) s.a(s_2.a(LoginApi.class), null, null),
                (SessionManager) s.a(s_2.a(SessionManager.class), null, null),
                parameter);
    }
}
