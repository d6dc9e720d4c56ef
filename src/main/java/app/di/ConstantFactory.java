package app.di;

import api.ApiHelper;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class ConstantFactory extends j_2 implements Function2<wj.a_2, tj.a_2, Object> {
    public static final ConstantFactory INSTANCE = new ConstantFactory();

    public ConstantFactory() {
        super(2);
    }

    @Override
    public Object invoke(wj.a_2 s, tj.a_2 p) {
        ApiHelper.Companion companion = ApiHelper.Companion;
        // Returns whatever ApiHelper.gson holds at call time; no new instance is built.
        return ApiHelper.gson;
    }
}
