package app.di;

import app.userapi.LanriNexRepository;
import app.userapi.OrgRepository;
import kotlin.jvm.functions.Function2;
import lanrinex.LanriNexViewModel;

public final class AccountRepositoryFactory extends sd.j_2 implements Function2 {
    public static final AccountRepositoryFactory INSTANCE = new AccountRepositoryFactory();

    public AccountRepositoryFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // The first call parameter is cast to String, so callers must supply it first; a value of
        // another type throws ClassCastException here.
        return new LanriNexViewModel((String) ((tj.a_2) parameters).a(), (OrgRepository) koinScope.a(sd.s_2.a(OrgRepository.class), null, null), (LanriNexRepository) koinScope.a(sd.s_2.a(LanriNexRepository.class), null, null), null, 8);
    }
}
