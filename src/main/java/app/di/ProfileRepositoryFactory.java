package app.di;

import app.evtemex.BatchModeViewModel;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class ProfileRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, BatchModeViewModel> {
    public static final ProfileRepositoryFactory INSTANCE = new ProfileRepositoryFactory();

    public ProfileRepositoryFactory() {
        super(2);
    }

    @Override
    public BatchModeViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Resolves DeviceApiClient from s and reads nothing from p; it differs from
        // SessionRepositoryFactory only in the view model built.
        return new BatchModeViewModel(
                (DeviceApiClient) s.a(s_2.a(DeviceApiClient.class), null, null), null, 2);
    }
}
