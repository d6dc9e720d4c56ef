package app.di;

import app.evtemex.EvteMexViewModel;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class SessionRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, EvteMexViewModel> {
    public static final SessionRepositoryFactory INSTANCE = new SessionRepositoryFactory();

    public SessionRepositoryFactory() {
        super(2);
    }

    @Override
    public EvteMexViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Only the DeviceApiClient comes from s; p is never read, so callers need not supply
        // parameters.
        return new EvteMexViewModel(
                (DeviceApiClient) s.a(s_2.a(DeviceApiClient.class), null, null), null, null, 6);
    }
}
