/*
 * View model for timer settings. It holds the picked date and time, the devices to schedule and
 * LiveData streams for loading, the timer, save, completion and dismissal states, the zone and
 * per-device batch errors. buildTimerBatchData turns a device list and a GMT time into a request
 * body, and handleBatchResponse maps a batch response onto batchErrors. Dependencies come from the
 * constructor, where flag bits in defaults can substitute shared ones.
 */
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

public final class TimerViewModel extends androidx.lifecycle.ViewModel {
    public String selectedDate;
    public String selectedTime;
    /**
     * Source of the timer calls, stored as given with no default.
     */
    public final TimerService repository;
    public final DateUtils timeZoneHelper;
    public final CoroutineDispatcher ioDispatcher;
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingState = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<TimerData> timerLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> saveSuccessState = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Holds the error list from a 409 response, or null after any other response.
     */
    public final androidx.lifecycle.MutableLiveData<List<BatchErrorV2>> batchErrors = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> completedState = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> dismissState = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MutableLiveData<String> zoneState;
    public final androidx.lifecycle.MutableLiveData<String> time;
    public List<EvteMexDevice> devices;
    /**
     * Separator between hour and minute, passed to timeZoneHelper when converting times; it starts
     * as ":".
     */
    public String timeSeparator;

    /**
     * Bit 2 of defaults picks the shared DateUtils and bit 4 the IO dispatcher; a clear bit keeps
     * the passed argument for that field.
     */
    public TimerViewModel(TimerService timerRepository, DateUtils dateUtils, CoroutineDispatcher dispatcher, int defaults) {
        super();
        DateUtils timeZoneHelper = (defaults & 2) != 0 ? DateUtils.shared : dateUtils;
        CoroutineDispatcher ioDispatcher = (defaults & 4) != 0 ? Dispatchers.getIO() : dispatcher;
        this.repository = timerRepository;
        this.timeZoneHelper = timeZoneHelper;
        this.ioDispatcher = ioDispatcher;
        // The picked time, empty until the picker sets it.
        this.time = new androidx.lifecycle.MutableLiveData<>();
        // Starts out holding an explicit null rather than being unset.
        this.zoneState = new androidx.lifecycle.MutableLiveData<>(null);
        // Empty until devices are assigned; buildTimerBatchData takes its device list as an
        // argument instead of reading this field.
        this.devices = kotlin.collections.CollectionsKt.emptyList();
        this.timeSeparator = ":";
    }

    /**
     * Static, so the view model is passed in. Anything other than a DefinedError, and any
     * DefinedError with a different code or error type, posts null, including a successful
     * response; null therefore means no per-device errors.
     */
    public static final void handleBatchResponse(TimerViewModel viewModel, String action, RoehlResponse response) {
        if (response instanceof RoehlResponse.DefinedError) {
            RoehlResponse.DefinedError error = (RoehlResponse.DefinedError) response;
            // A 409 carries the per-device batch errors.
            if (error.getError() instanceof BatchErrorV2Response && error.getError().getCode() == 409) {
                // The instanceof check above is what makes this cast valid.
                List<BatchErrorV2> errors = ((BatchErrorV2Response) error.getError()).getErrors();
                Objects.toString(error.getError());
                viewModel.batchErrors.postValue(errors);
                return;
            }
        }
        Objects.toString(response);
        viewModel.batchErrors.postValue(null);
    }

    public final TimerBatchData buildTimerBatchData(List<EvteMexDevice> devices, String executeAt) {

        // One uuid per device, in device order; an empty device list gives a batch with no uuids.
        List uuidList = new ArrayList<>(devices.size());
        for (EvteMexDevice evteMexDevice : devices) {
            uuidList.add(evteMexDevice.getDeviceUuid());
        }
        TimerBatchData batchData = new TimerBatchData(uuidList, null, null);
        // A null or empty executeAt leaves both time fields as the constructor left them, so the
        // batch carries only the uuids.
        if ((executeAt == null || executeAt.length() <= 0) ? false : true) {
            batchData.setExecuteAtGMT(executeAt);
            // The GMT value is kept as given and also converted by timeZoneHelper, using the zone
            // name "UTC" and the current separator.
            batchData.setExecuteAt(this.timeZoneHelper.getTimeByTimeZone(executeAt, this.timeSeparator, "UTC"));
        }
        return batchData;
    }
}
