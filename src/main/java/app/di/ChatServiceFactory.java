package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.lobby.tasks.LobbyViewModel;
import app.support.SessionManager;
import app.userapi.LobbyDataSource;
import app.userapi.OrgDataSource;
import kotlin.jvm.functions.Function2;

public final class ChatServiceFactory extends sd.j_2 implements Function2 {
    public static final ChatServiceFactory INSTANCE = new ChatServiceFactory();

    public ChatServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // The five dependencies are resolved in constructor argument order, and the casts must
        // keep matching it; the caller's parameters are ignored and each call builds a new
        // LobbyViewModel.
        return new LobbyViewModel((SessionManager) koinScope.a(sd.s_2.a(SessionManager.class), null, null), (APIOrgClient) koinScope.a(sd.s_2.a(APIOrgClient.class), null, null), (APIAuthClient) koinScope.a(sd.s_2.a(APIAuthClient.class), null, null), (OrgDataSource) koinScope.a(sd.s_2.a(OrgDataSource.class), null, null), (LobbyDataSource) koinScope.a(sd.s_2.a(LobbyDataSource.class), null, null), null, 32);
    }
}
