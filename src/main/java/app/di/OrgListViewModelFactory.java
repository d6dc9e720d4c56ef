/*
 * Koin definition that builds an OrgListViewModel from four services in the scope and two
 * coroutine dispatchers. Caller parameters are ignored, so the result depends only on what the
 * scope binds.
 */
package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.rename.OrgListViewModel;
import app.support.SessionManager;
import app.userapi.OrgRepository;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class OrgListViewModelFactory extends Lambda implements Function2 {
    /**
     * Shared instance; invoke keeps nothing between calls.
     */
    public static final OrgListViewModelFactory INSTANCE = new OrgListViewModelFactory();

    public OrgListViewModelFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        // The Default dispatcher is passed before IO, which is the reverse of the order
        // EvteMexViewModel receives them in.
        Scope koinScope = (Scope) scope;
        // SessionManager comes last here, unlike LobbyViewModel, so keep the casts in
        // OrgListViewModel's parameter order.
        return new OrgListViewModel((APIOrgClient) koinScope.get(Reflection.getOrCreateKotlinClass(APIOrgClient.class), null, null), (APIAuthClient) koinScope.get(Reflection.getOrCreateKotlinClass(APIAuthClient.class), null, null), (OrgRepository) koinScope.get(Reflection.getOrCreateKotlinClass(OrgRepository.class), null, null), (SessionManager) koinScope.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null), Dispatchers.getDefault(), Dispatchers.getIO());
    }
}
