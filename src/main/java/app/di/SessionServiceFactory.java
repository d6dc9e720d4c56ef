package app.di;

import app.userapi.AuthApi;
import kotlin.jvm.functions.Function2;
import login.support.LogInViewModel;

public final class SessionServiceFactory extends sd.j_2 implements Function2 {
    public static final SessionServiceFactory INSTANCE = new SessionServiceFactory();

    public SessionServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // AuthApi is resolved with no qualifier or parameters, and the caller's parameters are
        // ignored.
        return new LogInViewModel((AuthApi) koinScope.a(sd.s_2.a(AuthApi.class), null, null), null, 2);
    }
}
