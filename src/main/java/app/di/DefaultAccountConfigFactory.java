package app.di;

import api.APIAuthClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultAccountConfigFactory extends j_2 implements Function2<wj.a_2, tj.a_2, APIAuthClient> {
    public static final DefaultAccountConfigFactory INSTANCE = new DefaultAccountConfigFactory();

    public DefaultAccountConfigFactory() {
        super(2);
    }

    @Override
    public APIAuthClient invoke(wj.a_2 s, tj.a_2 p) {
        // Uses nothing from s or p; every call passes the same fixed arguments.
        return new APIAuthClient(null, 1);
    }
}
