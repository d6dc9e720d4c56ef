/*
 * Observes the device sheet's LiveData. Type 0 receives the loading flag and shows or hides the
 * sheet's loading indicator. Other types receive the row list, copy it into the adapter and redraw
 * the whole list.
 */
package app.automation.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.BaseBottomSheet;

import androidx.lifecycle.Observer;

public final class SheetResultCallback implements Observer {

    /** 0 observes the loading flag; any other value observes the row list. */
    public final int type;
    public final AutomationDeviceDialogFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                BaseBottomSheet sheet = this.fragment;
                Boolean bool = (Boolean) obj;
                int i = AutomationDeviceDialogFragment.DEFAULT_INDEX;
                if (bool.booleanValue()) {
                    sheet.showLoading();
                    return;
                } else {
                    sheet.hideLoading();
                    return;
                }
            default:
                AutomationDeviceDialogFragment sheet2 = this.fragment;
                List list = (List) obj;
                AutomationAdapter automationAdapter = sheet2.adapter;
                if (automationAdapter == null) {
                    automationAdapter = null;
                }
                Objects.requireNonNull(automationAdapter);
                // A new ArrayList is built, so the adapter's rows do not share the posted list
                // object.
                automationAdapter.rows = new ArrayList(list);
                // Full refresh, since organization rows depend on their neighbours and on the
                // selection state.
                automationAdapter.notifyDataSetChanged();
                return;
        }
    }

    public SheetResultCallback(AutomationDeviceDialogFragment automationDeviceDialogFragment, int i) {
        this.type = i;
        this.fragment = automationDeviceDialogFragment;
    }
}
