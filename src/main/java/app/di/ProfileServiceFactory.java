package app.di;

import account.EditUserViewModel;
import app.support.SessionManager;
import app.userapi.UserApi;
import kotlin.jvm.functions.Function2;

public final class ProfileServiceFactory extends sd.j_2 implements Function2 {
    public static final ProfileServiceFactory INSTANCE = new ProfileServiceFactory();

    public ProfileServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // Each call builds a new EditUserViewModel, resolving SessionManager and then UserApi from
        // the scope; parameters are ignored.
        return new EditUserViewModel((SessionManager) koinScope.a(sd.s_2.a(SessionManager.class), null, null), (UserApi) koinScope.a(sd.s_2.a(UserApi.class), null, null), null, 4);
    }
}
