package app.di;

import api.APIUserClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultStoreConfigFactory extends j_2 implements Function2<wj.a_2, tj.a_2, APIUserClient> {
    public static final DefaultStoreConfigFactory INSTANCE = new DefaultStoreConfigFactory();

    public DefaultStoreConfigFactory() {
        super(2);
    }

    @Override
    public APIUserClient invoke(wj.a_2 s, tj.a_2 p) {
        // Builds the client from fixed arguments only; neither s nor p is read.
        return new APIUserClient(null, 1);
    }
}
