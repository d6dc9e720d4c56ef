/*
 * Keeps the device picker's state: the organization list, the selected connected devices grouped
 * by organization id, and LiveData for loading and for the displayed rows. The adapter and the
 * sheet listeners read devicesByOrg directly. setAll rebuilds it, and isAllChecked compares its
 * total against checkedTotal.
 */
package app.automation.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import runtime.Logger;


public final class AutomationViewModel extends ViewModel {
    public final CoroutineDispatcher dispatcher;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<List<? extends AutomationDeviceBase>> rowsState;
    public List<OrgRow> orgs;
    /**
     * The expected count that isAllChecked compares against; nothing in this class assigns it.
     */
    public int checkedTotal;
    /**
     * Insertion-ordered, so devices are reported in the order their organizations were added.
     */
    public final Map<String, List<DeviceRow>> devicesByOrg;
    public Map<DeviceRow, String> orgNameByDevice;

    /**
     * Keeps the entries whose key has the same deviceId as the argument and returns the first
     * value in map order. It returns "" when none match or that value is null.
     */
    public final String labelFor(DeviceRow deviceRow) {
        Map<DeviceRow, String> map = this.orgNameByDevice;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (Logger.areEqual(((DeviceRow) entry.getKey()).deviceId, deviceRow.deviceId)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        String label = linkedHashMap.isEmpty() ? null : (String) linkedHashMap.values().iterator().next();
        return label == null ? "" : label;
    }

    /**
     * Select all: every connected device of every org, or none.
     */
    public final void setAll(boolean all) {
        // Cleared first, so setAll(false) leaves no selection at all.
        this.devicesByOrg.clear();
        if (all) {
            for (OrgRow org : this.orgs) {
                List<DeviceRow> connected = new ArrayList<>();
                if (org.devices != null) {
                    for (DeviceRow device : org.devices) {
                        if (device.connected) {
                            connected.add(device);
                        }
                    }
                }
                // Organizations without connected devices get no entry, so the adapter's
                // containsKey check is false for them.
                if (!connected.isEmpty()) {
                    this.devicesByOrg.put(org.orgId, connected);
                }
            }
        }
    }

    /**
     * Example: selection lists of sizes 2 and 3 sum to 5, so this is true only when checkedTotal
     * is 5.
     */
    public final boolean isAllChecked() {
        int i = this.checkedTotal;
        int i2 = 0;
        for (List list : this.devicesByOrg.values()) {
            i2 += list.size();
        }
        return i == i2;
    }

    public AutomationViewModel(CoroutineDispatcher coroutineDispatcher, int i) {
        // Bit 1 of the mask means use Dispatchers.getDefault() and ignore the passed dispatcher.
        // The no-argument constructor passes null with bit 1 set.
        CoroutineDispatcher dispatcher = (i & 1) != 0 ? Dispatchers.getDefault() : coroutineDispatcher;
        this.dispatcher = dispatcher;
        this.loading = new MutableLiveData<>();
        this.rowsState = new MutableLiveData<>();
        this.orgs = Collections.emptyList();
        this.devicesByOrg = new LinkedHashMap();
        this.orgNameByDevice = Collections.emptyMap();
    }

    public AutomationViewModel() {
        this(null, 1);
    }
}
