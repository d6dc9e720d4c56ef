/*
 * Serves as the checkbox listener for six screens. Each constructor fixes type and stores a target
 * (a view holder or binding) and an owner (an adapter or screen), which onCheckedChanged casts
 * back according to type. The four list cases forward a select or deselect only when the new state
 * differs from the state the holder cached at bind, so boxes set during binding are not reported.
 * The two settings cases show or hide a group of views and seed a default time when turned on with
 * no value yet.
 */
package app.automation.ui;

import android.widget.CompoundButton;

import app.evtemex.EvteMexAdapter;
import life.roehl.home.databinding.FragmentScheduleSettingBinding;
import app.binding.SettingsRowBinding;
import app.schedule.ScheduleSettingFragment;
import app.support.DateUtils;
import app.timer.ui.TimerSettingDialog;

import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.api.data.device.EvteMexOrg;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /** Selects which of the listener bodies below runs; fixed by the constructor used. */
    public final int type;
    /**
     * The view holder or binding that the change belongs to; its class is fixed by the constructor
     * used.
     */
    public final Object target;
    /**
     * The adapter or screen that receives the result; the same constructor pairs it with target.
     */
    public final Object owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.type) {
            case 0:
                AutomationAdapter.DeviceViewHolder holder = (AutomationAdapter.DeviceViewHolder) this.target;
                AutomationAdapter adapter = (AutomationAdapter) this.owner;
                DeviceRow deviceRow = holder.device;
                // A null device means the holder has not been bound yet. An equal state means bind
                // is syncing the box rather than the user changing it.
                if (deviceRow == null || checked == holder.selected) {
                    return;
                }
                if (checked) {
                    adapter.listener.selectDevice(deviceRow);
                    return;
                } else {
                    adapter.listener.deselectDevice(deviceRow);
                    return;
                }
            case 1:
                AutomationAdapter.OrgViewHolder holder2 = (AutomationAdapter.OrgViewHolder) this.target;
                AutomationAdapter adapter2 = (AutomationAdapter) this.owner;
                OrgRow orgRow = holder2.org;
                // Compared against allSelected, so checking a partly selected organization selects
                // it and unchecking a fully selected one deselects it.
                if (orgRow != null && holder2.allSelected != checked) {
                    if (checked) {
                        adapter2.listener.selectOrg(orgRow.orgId);
                    } else {
                        adapter2.listener.deselectOrg(orgRow.orgId);
                    }
                    // Rebinds every row, since an organization change also alters the state of its
                    // device rows.
                    adapter2.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                EvteMexAdapter.DeviceViewHolder holder3 = (EvteMexAdapter.DeviceViewHolder) this.target;
                EvteMexAdapter adapter3 = (EvteMexAdapter) this.owner;
                EvteMexDevice deviceRow3 = holder3.device;
                // Same guard as the first device case, applied to the EvteMex list.
                if (deviceRow3 == null || checked == holder3.selected) {
                    return;
                }
                if (checked) {
                    adapter3.listener.onDeviceSelected(deviceRow3);
                    return;
                } else {
                    adapter3.listener.onDeviceDeselected(deviceRow3);
                    return;
                }
            case 3:
                EvteMexAdapter.OrgViewHolder holder4 = (EvteMexAdapter.OrgViewHolder) this.target;
                EvteMexAdapter adapter4 = (EvteMexAdapter) this.owner;
                EvteMexOrg orgRow3 = holder4.org;
                if (orgRow3 != null && holder4.allSelected != checked) {
                    if (checked) {
                        adapter4.listener.onOrgSelected(orgRow3.getOrgId());
                    } else {
                        adapter4.listener.onOrgDeselected(orgRow3.getOrgId());
                    }
                    // Full refresh, for the same reason as in the first organization case.
                    adapter4.notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                FragmentScheduleSettingBinding panel = (FragmentScheduleSettingBinding) this.target;
                ScheduleSettingFragment sheet = (ScheduleSettingFragment) this.owner;
                int i = ScheduleSettingFragment.INITIAL_STATE;
                // 0 and 8 are View.VISIBLE and View.GONE, so the group is shown only while
                // checked.
                panel.group.setVisibility(checked ? 0 : 8);
                // Seeds the subtitle from 3600 seconds only when it has no value, so an earlier
                // choice is kept.
                if (checked && sheet.getViewModel().getSubtitle().getValue() == null) {
                    sheet.getViewModel().getSubtitle().setValue(DateUtils.shared.timeWithSeconds(3600));
                    return;
                }
                return;
            // Reached for type 5, the TimerSettingDialog pairing.
            default:
                SettingsRowBinding panel2 = (SettingsRowBinding) this.target;
                TimerSettingDialog sheet2 = (TimerSettingDialog) this.owner;
                int i2 = TimerSettingDialog.DEFAULT_STATE;
                panel2.group.setVisibility(checked ? 0 : 8);
                // Same rule as above: the time is seeded only while it is still null.
                if (checked && sheet2.getViewModel().time.getValue() == null) {
                    sheet2.getViewModel().time.setValue(DateUtils.shared.timeWithSeconds(3600));
                    return;
                }
                return;
        }
    }

    /**
     * Types 0 to 5 are assigned in the order of these constructors, each matching one case above.
     */
    public CheckChangeListener(AutomationAdapter.DeviceViewHolder deviceViewHolder, AutomationAdapter automationAdapter) {
        this.type = 0;
        this.target = deviceViewHolder;
        this.owner = automationAdapter;
    }

    public CheckChangeListener(AutomationAdapter.OrgViewHolder orgViewHolder, AutomationAdapter automationAdapter) {
        this.type = 1;
        this.target = orgViewHolder;
        this.owner = automationAdapter;
    }

    public CheckChangeListener(EvteMexAdapter.DeviceViewHolder deviceViewHolder, EvteMexAdapter evteMexAdapter) {
        this.type = 2;
        this.target = deviceViewHolder;
        this.owner = evteMexAdapter;
    }

    public CheckChangeListener(EvteMexAdapter.OrgViewHolder orgViewHolder, EvteMexAdapter evteMexAdapter) {
        this.type = 3;
        this.target = orgViewHolder;
        this.owner = evteMexAdapter;
    }

    public CheckChangeListener(FragmentScheduleSettingBinding settingsPanelBinding, ScheduleSettingFragment scheduleSettingFragment) {
        this.type = 4;
        this.target = settingsPanelBinding;
        this.owner = scheduleSettingFragment;
    }

    public CheckChangeListener(SettingsRowBinding settingsRowBinding, TimerSettingDialog timerSettingDialog) {
        this.type = 5;
        this.target = settingsRowBinding;
        this.owner = timerSettingDialog;
    }
}
