/*
 * RecyclerView adapter that shows the device's schedules, one row per entry in its list, and
 * forwards row actions to a listener. The list is replaced by setItems or edited in place by
 * addItem, updateItem and removeItem, each followed by the matching notify call; observers
 * elsewhere also write the public schedules field directly. Each row holder reads editMode from
 * the shared view model while binding, so a full redraw is how mode changes reach the rows.
 * Buttons in a row report back through the listener with the holder's adapter position and bound
 * schedule.
 */
package app.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import java.util.Collections;
import life.roehl.home.R;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.scheduler.ScheduleData;
import life.roehl.home.api.data.device.scheduler.Weekday;
import app.list.BaseViewHolder;
import runtime.Logger;
import toggle.ScheduleToggleListener;

public final class ScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks a row raises; index is the row's position in the adapter.
     */
    public interface ScheduleActionListener {
        void onItemEdit(int index, ScheduleData schedule);
        void onItemEnable(int index, ScheduleData schedule);
        void onItemDelete(int index, String id);
        void onItemDisable(int index, ScheduleData schedule);
    }

    public final ScheduleViewModel viewModel;
    public final ScheduleActionListener listener;
    /**
     * Backing list; it is public and reassignable, so code that writes it directly must also call
     * the matching notify method itself.
     */
    public List<ScheduleData> schedules;

    public ScheduleAdapter(ScheduleViewModel viewModel, ScheduleActionListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;

        schedules = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    /** Rows read the mode from the view model when bound, so a mode change redraws them all. */
    public void setEditMode(boolean editMode) {
        notifyDataSetChanged();
    }

    public void setItems(List<ScheduleData> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter
        // until it is set again.
        schedules = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public ScheduleData getItem(int index) {
        return schedules.get(index);
    }

    public void addItem(ScheduleData item) {
        schedules.add(item);
        // The item is always appended, so its position is the new size minus one: adding to 2
        // items notifies position 2.
        notifyItemInserted(schedules.size() - 1);
    }

    public void updateItem(int index, ScheduleData item) {
        // Replaces in place; index must already exist or List.set throws.
        schedules.set(index, item);
        notifyItemChanged(index);
    }

    public void removeItem(int index) {
        // Items after index shift down by one, but only the removed position is notified.
        schedules.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the same view model and listener, so every row shares the edit-mode
        // state and the callbacks.
        return new ScheduleViewHolder(viewModel, listener, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder)holder;
        scheduleViewHolder.bind(schedules.get(position));
    }

    /**
     * Holds one row's views and the schedule it was last bound to; the click listeners are created
     * once in the constructor and read that schedule at click time, so rebinding changes what they
     * act on.
     */
    public static final class ScheduleViewHolder extends BaseViewHolder<ScheduleData> {

        public final ScheduleViewModel viewModel;
        public final ScheduleActionListener listener;

        public ToggleButton switchEnable;
        public TextView textMode;
        public TextView textWeekday;
        public TextView textDuration;

        public ImageView imageMode;
        public ImageView imageEdit;
        public ImageView imageDelete;

        /**
         * Set by bind and null until the first bind, which the click listeners check for.
         */
        public ScheduleData schedule;

        public ScheduleViewHolder(ScheduleViewModel viewModel, ScheduleActionListener listener, ViewGroup parent) {
            super(parent, R.layout.item_schedule);

            this.viewModel = viewModel;
            this.listener = listener;

            switchEnable = itemView.findViewById(R.id.switch_enable);
            textMode = itemView.findViewById(R.id.text_mode);
            textWeekday = itemView.findViewById(R.id.text_weekday);
            textDuration = itemView.findViewById(R.id.text_duration);

            imageMode = itemView.findViewById(R.id.image_mode);
            imageEdit = itemView.findViewById(R.id.image_edit);
            imageDelete = itemView.findViewById(R.id.image_delete);

            // Edit is action 0 and delete is action 1 of ScheduleItemClickListener.
            switchEnable.setOnCheckedChangeListener(new ScheduleToggleListener(this));
            imageEdit.setOnClickListener(new ScheduleItemClickListener(this, 0));
            imageDelete.setOnClickListener(new ScheduleItemClickListener(this, 1));
        }

        @Override
        public void bind(ScheduleData newSchedule) {
            schedule = newSchedule;
            View itemView = this.itemView;

            // In edit mode the edit and delete buttons replace the switch and the mode icon
            Boolean editMode = viewModel.editMode.getValue();
            if (Logger.areEqual(editMode, true)) {
                switchEnable.setVisibility(View.GONE);
                imageMode.setVisibility(View.GONE);
                imageEdit.setVisibility(View.VISIBLE);
                imageDelete.setVisibility(View.VISIBLE);
            } else {
                switchEnable.setVisibility(View.VISIBLE);
                imageMode.setVisibility(View.VISIBLE);
                imageEdit.setVisibility(View.GONE);
                imageDelete.setVisibility(View.GONE);
            }

            // A null enable flag shows the switch off.
            switchEnable.setChecked(null != newSchedule.getEnable() && newSchedule.getEnable());

            // STRONG and SLEEP have their own text and icon; any other mode, including null, is
            // shown as auto.
            M001UserMode mode = newSchedule.getMode();
            if (mode == M001UserMode.STRONG) {
                textMode.setText(itemView.getContext().getString(R.string.m001_action_strong));
                imageMode.setImageResource(R.drawable.schedule_mode_strong);
            } else if (mode == M001UserMode.SLEEP) {
                textMode.setText(itemView.getContext().getString(R.string.m001_action_sleep));
                imageMode.setImageResource(R.drawable.schedule_mode_sleep);
            } else {
                textMode.setText(itemView.getContext().getString(R.string.m001_action_auto));
                imageMode.setImageResource(R.drawable.schedule_mode_auto);
            }

            // Without an end time only the start is shown; with start 08:00 and end 10:30 the row
            // reads 08:00 - 10:30.
            String newTime = (null == newSchedule.getEndGMT() ||
                    newSchedule.getEndGMT().length() == 0) ? newSchedule.getStartGMT() :
                    newSchedule.getStartGMT() + " - " + newSchedule.getEndGMT();
            textDuration.setText(newTime);

            List<Weekday> repeat = newSchedule.getRepeat();
            // A null repeat list is shown as no repeat.
            if (repeat == null) {
                repeat = Collections.emptyList();
            }

            String weekdays;
            // Checked in this order, so a list matching more than one named set gets the first
            // matching label; only when none matches are the days listed one by one.
            if (repeat.isEmpty()) {
                weekdays = itemView.getContext().getString(R.string.schedule_no_repeat);
            } else if (Weekday.Companion.isWeekend(repeat)) {
                weekdays = itemView.getContext().getString(R.string.schedule_weekend);
            } else if (Weekday.Companion.isAllWorkDay(repeat)) {
                weekdays = itemView.getContext().getString(R.string.schedule_weekday);
            } else if (Weekday.Companion.isEveryDay(repeat)) {
                weekdays = itemView.getContext().getString(R.string.schedule_everyday);
            } else {
                weekdays = getWeekdays(itemView.getContext(), repeat);
            }

            textWeekday.setText(weekdays);
        }

        /**
         * Lists the chosen days in a fixed Sunday-first order whatever the input order; for
         * example [WED, MON] gives the Monday text, the separator, then the Wednesday text.
         */
        private String getWeekdays(Context context, List<Weekday> daysOfWeek) {
            String weekdayDisplay;
            List<String> weekdayTexts = new ArrayList<>();
            if (daysOfWeek.contains(Weekday.SUN)) {
                weekdayTexts.add(context.getString(R.string.schedule_sun));
            }
            if (daysOfWeek.contains(Weekday.MON)) {
                weekdayTexts.add(context.getString(R.string.schedule_mon));
            }
            if (daysOfWeek.contains(Weekday.TUE)) {
                weekdayTexts.add(context.getString(R.string.schedule_tue));
            }
            if (daysOfWeek.contains(Weekday.WED)) {
                weekdayTexts.add(context.getString(R.string.schedule_wed));
            }
            if (daysOfWeek.contains(Weekday.THU)) {
                weekdayTexts.add(context.getString(R.string.schedule_thu));
            }
            if (daysOfWeek.contains(Weekday.FRI)) {
                weekdayTexts.add(context.getString(R.string.schedule_fri));
            }
            if (daysOfWeek.contains(Weekday.SAT)) {
                weekdayTexts.add(context.getString(R.string.schedule_sat));
            }
            String separator = context.getString(R.string.schedule_weekday_separator);
            // With no recognised days the result is an empty string.
            weekdayDisplay = String.join(separator, weekdayTexts);
            return weekdayDisplay;
        }
    }
}
