package app.di;

import app.userapi.ShopApi;
import app.userapi.ShopItemApi;
import app.userapi.ShopOrderApi;
import kotlin.jvm.functions.Function2;
import shop.ShopRepository;

import sd.j_2;
import sd.s_2;

public final class ShopRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, ShopRepository> {
    public static final ShopRepositoryFactory INSTANCE = new ShopRepositoryFactory();

    public ShopRepositoryFactory() {
        super(2);
    }

    @Override
    public ShopRepository invoke(wj.a_2 s, tj.a_2 p) {
        // Needs three shop services from s, passed in the order ShopApi, ShopItemApi,
        // ShopOrderApi; nothing is read from p.
        return new ShopRepository((ShopApi) s.a(s_2.a(ShopApi.class), null, null), (ShopItemApi) s.a(s_2.a(ShopItemApi.class), null, null), (ShopOrderApi) s.a(s_2.a(ShopOrderApi.class), null, null));
    }
}
