/*
 * Turns a click into a device-setting dialog for a batch of devices. The constructor fixes which
 * dialog to open and which device list to pass. onClick builds either a schedule fragment or a
 * timer dialog, puts the list into its arguments under "batch_control_devices", and shows it with
 * the matching callback held by the activity.
 */
package app.batchtime.click;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import life.roehl.home.evteMex.time.BatchTimeActivity;

import app.schedule.ScheduleSettingFragment;

import app.timer.ui.TimerSettingDialog;

public final class BatchTimeClickListener implements View.OnClickListener {
    public final BatchTimeActivity activity;
    // 0 opens the schedule setting, any other value the timer setting
    public final int type;
    /**
     * Passed on as-is to the opened dialog; the list is not copied.
     */
    public final List devices;

    public BatchTimeClickListener(BatchTimeActivity batchTimeActivity, List devices, int type) {
        this.type = type;
        this.activity = batchTimeActivity;
        this.devices = devices;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BatchTimeActivity batchTimeActivity = this.activity;
                List list = this.devices;
                ScheduleSettingFragment scheduleSettingFragment = new ScheduleSettingFragment();
                Bundle bundle = new Bundle();
                // A list that does not implement Serializable is stored as null, so the fragment
                // then receives no devices.
                bundle.putSerializable("batch_control_devices", list instanceof Serializable ? (Serializable) list : null);
                scheduleSettingFragment.setArguments(bundle);
                // Shown through the activity's fragment manager with the activity's
                // schedulerCallback, so results go back to the BatchTimeActivity that created this
                // listener.
                scheduleSettingFragment.showWithListener(batchTimeActivity.getSupportFragmentManager(), scheduleSettingFragment.getTag(), batchTimeActivity.schedulerCallback);
                return;
            default:
                BatchTimeActivity batchTimeActivity2 = this.activity;
                List list2 = this.devices;
                TimerSettingDialog timerSettingDialog = new TimerSettingDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("batch_control_devices", list2 instanceof Serializable ? (Serializable) list2 : null);
                timerSettingDialog.setArguments(bundle2);
                // Same steps as the schedule branch, but the result goes to the activity's
                // timerCallback.
                timerSettingDialog.showWithListener(batchTimeActivity2.getSupportFragmentManager(), timerSettingDialog.getTag(), batchTimeActivity2.timerCallback);
                return;
        }
    }
}
