/*
 * Opens a time picker for one of the editor's two time fields: code 0 edits the value held in the
 * view model's title, any other code the subtitle. The picker starts at the field's current hour
 * and minute, parsed with the localized separator, and its result goes back to the same field
 * through a TimeSetListener whose codes run the other way (1 writes title, 0 writes subtitle).
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import life.roehl.home.databinding.FragmentScheduleSettingBinding;
import kotlin.Pair;
import life.roehl.home.R;
import app.support.DateUtils;

public final class TimePickerClickListener implements View.OnClickListener {

    public final int action;
    public final ScheduleSettingFragment fragment;

    public final FragmentScheduleSettingBinding timeBinding;

    public TimePickerClickListener(ScheduleSettingFragment fragment, FragmentScheduleSettingBinding timeBinding, int action) {
        this.action = action;
        this.fragment = fragment;
        this.timeBinding = timeBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ScheduleSettingFragment fragment = this.fragment;
                FragmentScheduleSettingBinding timeBinding = this.timeBinding;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                // The picker needs a context, taken from the binding's root view.
                Context context = timeBinding.getRoot().getContext();

                String value = fragment.getViewModel().getTitle().getValue();
                Pair<Integer, Integer> time = DateUtils.shared.parseHourMinute(value, fragment.getString(R.string.time_hh_mm_separator));
                int hourOfDay = time.getFirst();
                int minute = time.getSecond();

                // TimeSetListener code 1 writes the title, so the chosen time returns to the field
                // it was read from; false asks for a 12-hour picker.
                TimePickerDialog timePicker = new TimePickerDialog(context, new TimeSetListener(fragment, 1), hourOfDay, minute, false);
                timePicker.show();
                break;
            }
            default: {
                ScheduleSettingFragment fragment = this.fragment;
                FragmentScheduleSettingBinding timeBinding = this.timeBinding;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                Context context = timeBinding.getRoot().getContext();

                String value = fragment.getViewModel().getSubtitle().getValue();
                Pair<Integer, Integer> time = DateUtils.shared.parseHourMinute(value, fragment.getString(R.string.time_hh_mm_separator));
                int hourOfDay = time.getFirst();
                int minute = time.getSecond();

                // TimeSetListener code 0 writes the subtitle, matching the value read above.
                TimePickerDialog timePicker = new TimePickerDialog(context, new TimeSetListener(fragment, 0), hourOfDay, minute, false);
                timePicker.show();
                break;
            }
        }
    }
}
