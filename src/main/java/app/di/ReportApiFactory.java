package app.di;

import api.ApiHelper;
import app.userapi.LanriNexRepository;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class ReportApiFactory extends j_2 implements Function2<wj.a_2, tj.a_2, LanriNexRepository> {
    public static final ReportApiFactory INSTANCE = new ReportApiFactory();

    public ReportApiFactory() {
        super(2);
    }

    @Override
    public LanriNexRepository invoke(wj.a_2 s, tj.a_2 p) {
        Class clazz = LanriNexRepository.class;
        // Built like the API factories, through ApiHelper with the shared base address; neither
        // argument is read.
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        return (LanriNexRepository) service;
    }
}
