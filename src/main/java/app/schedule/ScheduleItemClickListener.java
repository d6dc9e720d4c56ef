/*
 * Click handler for a schedule row's edit button (code 0) and delete button (any other code),
 * reading the holder's bound schedule and current adapter position at click time.
 */
package app.schedule;

import android.view.View;

public final class ScheduleItemClickListener implements View.OnClickListener {

    public final int action;
    public final ScheduleAdapter.ScheduleViewHolder holder;

    public ScheduleItemClickListener(ScheduleAdapter.ScheduleViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Nothing happens before the first bind.
                if (holder.schedule != null) {
                    holder.listener.onItemEdit(holder.getBindingAdapterPosition(), holder.schedule);
                }
                break;
            default:
                String id = holder.schedule == null ? null : holder.schedule.getId();
                // Delete needs a non-empty id, so a schedule without one cannot be deleted from
                // its row.
                if (id != null && id.length() != 0) {
                    holder.listener.onItemDelete(holder.getBindingAdapterPosition(), holder.schedule.getId());
                }
                break;
        }
    }
}
