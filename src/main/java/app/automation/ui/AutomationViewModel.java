package app.automation.ui;

import collections.CollectionsKt2;
import collections.EmptyLists;
import collections.EmptyMaps;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import runtime.Logger;

import t0.n_2;

import viewmodel.BaseViewModel;

public final class AutomationViewModel extends BaseViewModel {
    public final CoroutineDispatcher dispatcher;
    public final n_2<Boolean> loading;
    public final n_2<List<AutomationDeviceBase>> rowsState;
    public List<OrgRow> orgs;
    public int checkedTotal;
    /**
     * Selected devices grouped by orgId. It is a LinkedHashMap, so iteration follows insertion
     * order.
     */
    public final Map<String, List<DeviceRow>> devicesByOrg;
    public Map<DeviceRow, String> orgNameByDevice;

    /**
     * Matches by deviceId only, not full equality. It returns the first matching label, or an
     * empty string when nothing matches.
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
        String label = (String) CollectionsKt2.firstOrNull(linkedHashMap.values());
        return label == null ? "" : label;
    }

    /**
     * True when checkedTotal equals the number of selected devices across all orgs. Lists of 2 and
     * 3 need checkedTotal 5, and an empty map needs 0.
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
        CoroutineDispatcher dispatcher = (i & 1) != 0 ? Dispatchers.getDefault() : null;
        this.dispatcher = dispatcher;
        this.loading = new n_2<>();
        this.rowsState = new n_2<>();
        this.orgs = EmptyLists.EMPTY;
        this.devicesByOrg = new LinkedHashMap();
        this.orgNameByDevice = EmptyMaps.EMPTY;
    }

    /**
     * Passes bit 1, so dispatcher is Dispatchers.getDefault().
     */
    public AutomationViewModel() {
        this(null, 1);
    }
}
