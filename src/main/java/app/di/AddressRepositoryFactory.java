/*
 * Koin definition that assembles an AddressRepository from two caller-supplied strings plus three
 * API clients resolved from the same scope.
 */
package app.di;

import address.AddressRepository;
import app.userapi.AddressApi;
import app.userapi.DeviceApiClient;
import app.userapi.TimerApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AddressRepositoryFactory extends Lambda<AddressRepository> implements Function2<Scope, ParametersHolder, AddressRepository> {
    public static final AddressRepositoryFactory INSTANCE = new AddressRepositoryFactory();

    public AddressRepositoryFactory() {
        super(2);
    }

    @Override
    public AddressRepository invoke(Scope s, ParametersHolder p) {
        // The strings are positional, so callers must pass them first and second in the right
        // order, because a swap goes unnoticed; a missing value or a non-String fails here before
        // any client is resolved.
        return new AddressRepository((String) p.get(0),
                (String) p.get(1),
                (DeviceApiClient) s.get(Reflection.getOrCreateKotlinClass(DeviceApiClient.class), null, null),
                (AddressApi) s.get(Reflection.getOrCreateKotlinClass(AddressApi.class), null, null),
                (TimerApi) s.get(Reflection.getOrCreateKotlinClass(TimerApi.class), null, null));
    }
}
