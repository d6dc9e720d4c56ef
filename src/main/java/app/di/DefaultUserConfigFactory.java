package app.di;

import api.APIOrgClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultUserConfigFactory extends j_2 implements Function2<wj.a_2, tj.a_2, APIOrgClient> {
    public static final DefaultUserConfigFactory INSTANCE = new DefaultUserConfigFactory();

    public DefaultUserConfigFactory() {
        super(2);
    }

    @Override
    public APIOrgClient invoke(wj.a_2 s, tj.a_2 p) {
        // Creates the APIOrgClient from fixed arguments only; neither s nor p is read.
        return new APIOrgClient(null, 1);
    }
}
