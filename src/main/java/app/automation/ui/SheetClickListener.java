/*
 * Handles the device sheet's buttons. Type 0 only dismisses the sheet. Any other type gathers the
 * selected devices from the view model's devicesByOrg and converts each to an AutomationDevice. It
 * hands the list to the sheet's DevicesListener when one is set, and then dismisses.
 */
package app.automation.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import life.roehl.home.api.data.automation.AutomationDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SheetClickListener implements View.OnClickListener {

    /** 0 only dismisses the sheet; any other value reports the selected devices first. */
    public final int type;
    public final AutomationDeviceDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BottomSheetDialogFragment sheet = this.fragment;
                int i = AutomationDeviceDialogFragment.DEFAULT_INDEX;
                sheet.dismiss();
                return;
            default:
                AutomationDeviceDialogFragment sheet2 = this.fragment;
                // With no listener set, nothing is reported, but the sheet still closes below.
                AutomationDeviceDialogFragment.DevicesListener devicesListener = sheet2.listener;
                if (devicesListener != null) {
                    AutomationViewModel automationViewModel = sheet2.viewModel;
                    if (automationViewModel == null) {
                        automationViewModel = null;
                    }
                    Map<String, List<DeviceRow>> map = automationViewModel.devicesByOrg;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Organizations whose selection list is empty are dropped.
                        if (!((List) entry.getValue()).isEmpty()) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    ArrayList arrayList = new ArrayList();
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        // Flattens in map order: organization A with d1 and d2, then B with d3,
                        // gives d1, d2, d3.
                        arrayList.addAll((List) ((Map.Entry) it2.next()).getValue());
                    }
                    ArrayList arrayList2 = new ArrayList(arrayList.size());
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        DeviceRow deviceRow = (DeviceRow) it3.next();
                        String deviceId = deviceRow.deviceId;
                        String name = deviceRow.name;
                        Boolean power = deviceRow.power;
                        // A null power is reported as false; airflow and mode are passed as they
                        // are.
                        arrayList2.add(new AutomationDevice(deviceId, name, power == null ? false : power.booleanValue(), deviceRow.airflow, deviceRow.mode));
                    }
                    devicesListener.onDevicesSelected(arrayList2);
                }
                sheet2.dismiss();
                return;
        }
    }

    public SheetClickListener(AutomationDeviceDialogFragment automationDeviceDialogFragment, int i) {
        this.type = i;
        this.fragment = automationDeviceDialogFragment;
    }
}
