/*
 * Factory lambda that assembles a LobbyViewModel from five services resolved from the Koin scope
 * plus the IO dispatcher. The parameters argument is ignored.
 */
package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.lobby.tasks.LobbyViewModel;
import app.support.SessionManager;
import kotlinx.coroutines.Dispatchers;
import userapi.LobbyService;
import app.userapi.OrgRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class LobbyViewModelFactory extends Lambda implements Function2 {
    public static final LobbyViewModelFactory INSTANCE = new LobbyViewModelFactory();

    public LobbyViewModelFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        // Each lookup below uses a null qualifier and null parameters, so each takes the scope's
        // unqualified definition for that type.
        Scope koinScope = (Scope) scope;
        // Arguments follow the LobbyViewModel constructor order; Dispatchers.getIO() is passed in
        // directly rather than resolved from the scope.
        return new LobbyViewModel((SessionManager) koinScope.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null), (APIOrgClient) koinScope.get(Reflection.getOrCreateKotlinClass(APIOrgClient.class), null, null), (APIAuthClient) koinScope.get(Reflection.getOrCreateKotlinClass(APIAuthClient.class), null, null), (OrgRepository) koinScope.get(Reflection.getOrCreateKotlinClass(OrgRepository.class), null, null), (LobbyService) koinScope.get(Reflection.getOrCreateKotlinClass(LobbyService.class), null, null), Dispatchers.getIO());
    }
}
