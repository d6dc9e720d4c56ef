/*
 * Koin definition that assembles a ShopRepository from three shop API clients, each resolved from
 * the scope.
 */
package app.di;

import app.userapi.ShopApi;
import app.userapi.ShopItemApi;
import app.userapi.ShopOrderApi;
import kotlin.jvm.functions.Function2;
import shop.ShopRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ShopRepositoryFactory extends Lambda<ShopRepository> implements Function2<Scope, ParametersHolder, ShopRepository> {
    public static final ShopRepositoryFactory INSTANCE = new ShopRepositoryFactory();

    public ShopRepositoryFactory() {
        super(2);
    }

    @Override
    public ShopRepository invoke(Scope s, ParametersHolder p) {
        // Order matters: the constructor receives ShopApi, ShopItemApi and ShopOrderApi in that
        // order, each resolved by type with no qualifier or parameters, while p is ignored.
        return new ShopRepository((ShopApi) s.get(Reflection.getOrCreateKotlinClass(ShopApi.class), null, null), (ShopItemApi) s.get(Reflection.getOrCreateKotlinClass(ShopItemApi.class), null, null), (ShopOrderApi) s.get(Reflection.getOrCreateKotlinClass(ShopOrderApi.class), null, null));
    }
}
