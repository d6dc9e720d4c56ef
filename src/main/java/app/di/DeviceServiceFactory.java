package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.rename.OrgListViewModel;
import app.support.SessionManager;
import app.userapi.OrgDataSource;
import kotlin.jvm.functions.Function2;

public final class DeviceServiceFactory extends sd.j_2 implements Function2 {
    public static final DeviceServiceFactory INSTANCE = new DeviceServiceFactory();

    public DeviceServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // SessionManager comes last here, unlike LobbyViewModel, so keep the casts in
        // OrgListViewModel's parameter order.
        return new OrgListViewModel((APIOrgClient) koinScope.a(sd.s_2.a(APIOrgClient.class), null, null), (APIAuthClient) koinScope.a(sd.s_2.a(APIAuthClient.class), null, null), (OrgDataSource) koinScope.a(sd.s_2.a(OrgDataSource.class), null, null), (SessionManager) koinScope.a(sd.s_2.a(SessionManager.class), null, null), null, null, 48);
    }
}
