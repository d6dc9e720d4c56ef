package app.di;

import api.APIAuthClient;
import api.APIOrgClient;
import app.org.detail.OrgDetailViewModel;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.api.data.org.user.OrgUserPolicy;

import sd.j_2;
import sd.s_2;

public final class OrgPolicyViewModelFactory extends j_2 implements Function2<wj.a_2, tj.a_2, OrgDetailViewModel> {
    public static final OrgPolicyViewModelFactory INSTANCE = new OrgPolicyViewModelFactory();

    public OrgPolicyViewModelFactory() {
        super(2);
    }

    @Override
    public OrgDetailViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Expects two parameters in order, an OrgUserPolicy then an OrgInfo; swapping them fails
        // the casts. The remaining dependencies come from s.
        OrgUserPolicy present = (OrgUserPolicy) p.a();
        OrgInfo parameter = (OrgInfo) p.b();
        return new OrgDetailViewModel(present, parameter, (APIOrgClient) s.a(s_2.a(APIOrgClient.class), null, null), (APIAuthClient) s.a(s_2.a(APIAuthClient.class), null, null), (SessionManager) s.a(s_2.a(SessionManager.class), null, null), null, 32);
    }
}
