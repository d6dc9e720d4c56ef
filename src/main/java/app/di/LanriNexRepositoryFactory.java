/*
 * Koin definition that produces a LanriNexRepository as a client created by ApiHelper rather than
 * by a constructor.
 */
package app.di;

import api.ApiHelper;
import app.userapi.LanriNexRepository;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LanriNexRepositoryFactory extends Lambda<LanriNexRepository> implements Function2<Scope, ParametersHolder, LanriNexRepository> {
    public static final LanriNexRepositoryFactory INSTANCE = new LanriNexRepositoryFactory();

    public LanriNexRepositoryFactory() {
        super(2);
    }

    @Override
    public LanriNexRepository invoke(Scope s, ParametersHolder p) {
        Class clazz = LanriNexRepository.class;
        // Built like the API factories, through ApiHelper with the shared base address; neither
        // argument is read.
        Object service = ApiHelper.Companion.create("https://api.vendor.example/app/v2/", clazz);
        // This cast succeeds only if ApiHelper.create returns an instance of the class it was
        // given; otherwise it throws ClassCastException.
        return (LanriNexRepository) service;
    }
}
