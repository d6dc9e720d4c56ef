/*
 * Receives the time chosen in a picker, formats it with the localized hh:mm format and stores it
 * in the editor's view model: code 0 sets the subtitle, any other code the title.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import life.roehl.home.R;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final int action;
    public final ScheduleSettingFragment fragment;

    public TimeSetListener(ScheduleSettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        switch (action) {
            case 0: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                // hourOfDay arrives as 0 to 23 and is formatted as is, so an afternoon time is
                // stored in 24-hour form.
                String string = fragment.getString(R.string.time_hh_mm_format, hourOfDay, minute);
                fragment.getViewModel().getSubtitle().setValue(string);
                break;
            }
            default: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                String string = fragment.getString(R.string.time_hh_mm_format, hourOfDay, minute);
                fragment.getViewModel().getTitle().setValue(string);
                break;
            }
        }
    }
}
