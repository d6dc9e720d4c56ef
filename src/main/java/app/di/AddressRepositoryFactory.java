package app.di;

import address.AddressRepository;
import app.userapi.AddressApi;
import app.userapi.DeviceApiClient;
import app.userapi.TimerApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class AddressRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, AddressRepository> {
    public static final AddressRepositoryFactory INSTANCE = new AddressRepositoryFactory();

    public AddressRepositoryFactory() {
        super(2);
    }

    @Override
    public AddressRepository invoke(wj.a_2 s, tj.a_2 p) {
        // Requires two String parameters taken in order; swapping them still compiles and runs but
        // hands the repository the wrong values. Three APIs come from s.
        return new AddressRepository((String) p.a(),
                (String) p.b(),
                (DeviceApiClient) s.a(s_2.a(DeviceApiClient.class), null, null),
                (AddressApi) s.a(s_2.a(AddressApi.class), null, null),
                (TimerApi) s.a(s_2.a(TimerApi.class), null, null));
    }
}
