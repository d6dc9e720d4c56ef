/*
 * Koin definition that builds an OrgDetailViewModel from policy and organisation data passed by
 * the caller, the org, auth and session services taken from the scope, and the IO dispatcher.
 */
package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.org.detail.OrgDetailViewModel;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.api.data.org.user.OrgUserPolicy;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class OrgPolicyViewModelFactory extends Lambda<OrgDetailViewModel> implements Function2<Scope, ParametersHolder, OrgDetailViewModel> {
    public static final OrgPolicyViewModelFactory INSTANCE = new OrgPolicyViewModelFactory();

    public OrgPolicyViewModelFactory() {
        super(2);
    }

    @Override
    public OrgDetailViewModel invoke(Scope s, ParametersHolder p) {
        // Callers must pass the OrgUserPolicy first and the OrgInfo second; reversed or missing
        // values fail here with a ClassCastException or an index error before anything is
        // resolved.
        OrgUserPolicy present = (OrgUserPolicy) p.get(0);
        OrgInfo parameter = (OrgInfo) p.get(1);
        // The services are resolved by type alone, with no qualifier or parameters.
        return new OrgDetailViewModel(present, parameter, (APIOrgClient) s.get(Reflection.getOrCreateKotlinClass(APIOrgClient.class), null, null), (APIAuthClient) s.get(Reflection.getOrCreateKotlinClass(APIAuthClient.class), null, null), (SessionManager) s.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null), Dispatchers.getIO());
    }
}
