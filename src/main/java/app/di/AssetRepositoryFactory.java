/*
 * Koin definition that obtains an AssetRepository from ApiHelper.Companion.create with the same
 * base URL as ApiServiceFactory.
 */
package app.di;

import api.ApiHelper;
import app.userapi.AssetRepository;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AssetRepositoryFactory extends Lambda<AssetRepository> implements Function2<Scope, ParametersHolder, AssetRepository> {
    public static final AssetRepositoryFactory INSTANCE = new AssetRepositoryFactory();

    public AssetRepositoryFactory() {
        super(2);
    }

    @Override
    public AssetRepository invoke(Scope s, ParametersHolder p) {
        // The raw Class leaves the result untyped, so the cast on return is the only type check,
        // and a mismatch throws ClassCastException there.
        Class clazz = AssetRepository.class;
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        return (AssetRepository) service;
    }
}
