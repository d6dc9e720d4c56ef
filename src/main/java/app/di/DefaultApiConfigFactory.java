package app.di;

import api.ReportApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultApiConfigFactory extends j_2 implements Function2<wj.a_2, tj.a_2, ReportApi> {
    public static final DefaultApiConfigFactory INSTANCE = new DefaultApiConfigFactory();

    public DefaultApiConfigFactory() {
        super(2);
    }

    @Override
    public ReportApi invoke(wj.a_2 s, tj.a_2 p) {
        // Creates ReportApi from fixed arguments only, without going through ApiHelper; s and p
        // are not read.
        return new ReportApi(null, 1);
    }
}
