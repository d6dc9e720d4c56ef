package toggle;

import android.widget.CompoundButton;

import app.schedule.ScheduleAdapter;
import life.roehl.home.api.data.device.scheduler.ScheduleData;

/**
 * The on/off switch of a schedule row. Turning it on reports onItemEnable and turning it off
 * onItemDisable; a change that matches the bound schedule (bind setting the switch) is ignored.
 */
public final class ScheduleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScheduleAdapter.ScheduleViewHolder holder;

    public ScheduleToggleListener(ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ScheduleData schedule = holder.schedule;
        if (schedule == null || checked == Boolean.TRUE.equals(schedule.getEnable())) {
            return;
        }
        if (checked) {
            holder.listener.onItemEnable(holder.getBindingAdapterPosition(), schedule);
        } else {
            holder.listener.onItemDisable(holder.getBindingAdapterPosition(), schedule);
        }
    }
}
