package app.di;

import api.ApiHelper;
import app.userapi.AuthApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class BannerApiFactory extends j_2 implements Function2<wj.a_2, tj.a_2, AuthApi> {
    public static final BannerApiFactory INSTANCE = new BannerApiFactory();

    public BannerApiFactory() {
        super(2);
    }

    @Override
    public AuthApi invoke(wj.a_2 s, tj.a_2 p) {
        Class clazz = AuthApi.class;
        // Returns the AuthApi service from ApiHelper at the shared base address; neither argument
        // is read.
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        return (AuthApi) service;
    }
}
