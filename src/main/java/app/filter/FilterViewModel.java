package app.filter;

import address.picker.RegionLoader;

import api.ReportApi;

import app.support.SessionManager;

import livedata.BaseViewModel;
import livedata.MutableLiveData;

/**
 * ViewModel for the replace filter sheet.
 */
public final class FilterViewModel extends BaseViewModel {

    public final String productId;
    public final String deviceName;
    public final ReportApi client;
    public final SessionManager manager;
    public final RegionLoader store;

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> savingState = new MutableLiveData<>();

    public final MutableLiveData<Integer> heparLevel = new MutableLiveData<>();

    /** The flag taken from the {@link RegionLoader}. */
    public final MutableLiveData<Boolean> statusFlag;

    public FilterViewModel(String pid, String name, ReportApi client,
                           SessionManager manager, RegionLoader store) {
        this.productId = pid;
        this.deviceName = name;
        this.client = client;
        this.manager = manager;
        this.store = store;
        // Holds the loader's own flag object rather than a copy, so values the loader posts are
        // visible here.
        this.statusFlag = store.loaded;
    }
}
