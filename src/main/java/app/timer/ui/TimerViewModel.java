package app.timer.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import life.roehl.home.api.data.RoehlResponse;
import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.api.data.device.timer.TimerBatchData;
import life.roehl.home.api.data.device.timer.TimerData;
import life.roehl.home.api.data.error.BatchErrorV2;
import life.roehl.home.api.data.error.BatchErrorV2Response;

import app.support.DateUtils;
import app.timer.TimerService;

public final class TimerViewModel extends t0.t_2 {
    public String selectedDate;
    public String selectedTime;
    public final TimerService repository;
    public final DateUtils timeZoneHelper;
    public final CoroutineDispatcher ioDispatcher;
    public final t0.n_2<Boolean> loadingState = new t0.n_2<>();
    public final t0.n_2<TimerData> timerLiveData = new t0.n_2<>();
    public final t0.n_2<Boolean> saveSuccessState = new t0.n_2<>();
    public final t0.n_2<List<BatchErrorV2>> batchErrors = new t0.n_2<>();
    public final t0.n_2<Boolean> completedState = new t0.n_2<>();
    public final t0.n_2<Boolean> dismissState = new t0.n_2<>();
    public t0.n_2<String> zoneState;
    public List<EvteMexDevice> devices;
    public String timeSeparator;

    /**
     * Bit 2 of defaults picks the shared DateUtils and bit 4 the IO dispatcher; a clear bit leaves
     * that field null.
     */
    public TimerViewModel(TimerService timerRepository, DateUtils dateUtils, CoroutineDispatcher dispatcher, int defaults) {
        super();
        DateUtils timeZoneHelper = (defaults & 2) != 0 ? DateUtils.shared : null;
        CoroutineDispatcher ioDispatcher = (defaults & 4) != 0 ? Dispatchers.getIO() : null;
        this.repository = timerRepository;
        this.timeZoneHelper = timeZoneHelper;
        this.ioDispatcher = ioDispatcher;
        // Created without being kept.
        new t0.n_2<>();
        // zoneState starts out holding null.
        this.zoneState = new t0.n_2<>(null);
        this.devices = hd.r_2.a_5;
        // Separator passed to the time-zone conversion in buildTimerBatchData.
        this.timeSeparator = ":";
    }

    /**
     * Only a BatchErrorV2Response with code 409 posts its error list; every other response,
     * success included, posts null.
     */
    public static final void handleBatchResponse(TimerViewModel viewModel, String action, RoehlResponse response) {
        if (response instanceof RoehlResponse.DefinedError) {
            RoehlResponse.DefinedError error = (RoehlResponse.DefinedError) response;
            // A 409 carries the per-device batch errors.
            if (error.getError() instanceof BatchErrorV2Response && error.getError().getCode() == 409) {
                List<BatchErrorV2> errors = ((BatchErrorV2Response) error.getError()).getErrors();
                Objects.toString(error.getError());
                viewModel.batchErrors.j(errors);
                return;
            }
        }
        Objects.toString(response);
        viewModel.batchErrors.j(null);
    }

    /**
     * The UUID list keeps the order of devices; an empty list gives a batch with no UUIDs.
     */
    public final TimerBatchData buildTimerBatchData(List<EvteMexDevice> devices, String executeAt) {

        List uuidList = new ArrayList<>(hd.k_2.S(devices, 10));
        for (EvteMexDevice evteMexDevice : devices) {
            uuidList.add(evteMexDevice.getDeviceUuid());
        }
        TimerBatchData batchData = new TimerBatchData(uuidList, null, null, 6, null);
        // A null or empty executeAt leaves both times unset; any other value needs timeZoneHelper
        // to be non-null.
        if ((executeAt == null || executeAt.length() <= 0) ? false : true) {
            batchData.setExecuteAtGMT(executeAt);
            // executeAtGMT keeps the given string, while executeAt gets it after conversion by
            // getTimeByTimeZone with "UTC".
            batchData.setExecuteAt(this.timeZoneHelper.getTimeByTimeZone(executeAt, this.timeSeparator, "UTC"));
        }
        return batchData;
    }
}
