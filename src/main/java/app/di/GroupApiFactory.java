package app.di;

import api.ApiHelper;
import app.userapi.GroupApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class GroupApiFactory extends j_2 implements Function2<wj.a_2, tj.a_2, GroupApi> {
    public static final GroupApiFactory INSTANCE = new GroupApiFactory();

    public GroupApiFactory() {
        super(2);
    }

    @Override
    public GroupApi invoke(wj.a_2 s, tj.a_2 p) {
        Class clazz = GroupApi.class;
        // Same base address as the other API factories; neither s nor p is read, so no parameters
        // are required.
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        return (GroupApi) service;
    }
}
