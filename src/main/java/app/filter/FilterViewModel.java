package app.filter;

import address.picker.RegionLoader;

import api.ReportApi;

import app.support.SessionManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel for the replace filter sheet.
 */
public final class FilterViewModel extends ViewModel {

    public final String productId;
    public final String deviceName;
    public final ReportApi client;
    public final SessionManager manager;
    public final RegionLoader store;

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> savingState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> heparLevel = new MutableLiveData<>();

    /** Result of the replacement request: true once sent, false when the server refused it. */
    public final MutableLiveData<Boolean> statusFlag = new MutableLiveData<>();

    /** Message (string resource) of the last refused request. */
    public Integer errorString;

    public FilterViewModel(String pid, String name, ReportApi client,
                           SessionManager manager, RegionLoader store) {
        this.productId = pid;
        this.deviceName = name;
        this.client = client;
        this.manager = manager;
        this.store = store;
    }
}
