/*
 * Selects a device card on long press, but only while its adapter is editable and the card's
 * device is switched on.
 */
package app.automation;

import android.view.View;

import life.roehl.home.api.data.automation.AutomationDevice;

public final class DeviceLongClickListener implements View.OnLongClickListener {
    public final AutomationDeviceAdapter adapter;
    public final AutomationDeviceAdapter.DeviceViewHolder holder;

    public DeviceLongClickListener(
            AutomationDeviceAdapter adapter,
            AutomationDeviceAdapter.DeviceViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.editable) {
            AutomationDevice device = holder.device;
            if (device != null && device.getOn()) {
                // Returning true consumes the long press. The false path below leaves it
                // unconsumed, so the press is not treated as handled.
                adapter.onDeviceSelected.invoke(holder.device);
                return true;
            }
        }
        return false;
    }
}
