/*
 * Observer for the schedule editor's LiveData, where the action code chosen at construction
 * decides what a new value means. Code 0 toggles the loading overlay, codes 1 and 2 copy an
 * hour-minute string into the on-time or off-time row, codes 3 and 4 pass a saved schedule to the
 * fragment's listener, 5 and the default pass error lists, and 6 reports a dismissal. Every code
 * other than 0, 1 and 2 ends by closing the editor, for 3, 4 and 6 only when the value is non-null
 * or true. View access goes through the fragment's binding and is skipped when the binding or the
 * row is null.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;

import java.util.List;

import life.roehl.home.databinding.FragmentScheduleSettingBinding;
import kotlin.Pair;
import life.roehl.home.R;
import life.roehl.home.api.data.device.scheduler.ScheduleData;
import androidx.lifecycle.Observer;
import row.TimeRowBinding;
import runtime.Logger;
import base.BaseBottomSheet;
import app.support.DateUtils;

public final class ScheduleDialogObserver implements Observer<Object> {

    public final int action;
    public final ScheduleSettingFragment fragment;

    public ScheduleDialogObserver(ScheduleSettingFragment fragment, int action) {
        this.action = action;
        // Only a default branch, so the fragment is stored for every code.
        switch (action) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                BaseBottomSheet bottomSheet = this.fragment;
                Boolean isLoading = (Boolean)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                // true shows the bottom sheet's loading overlay and false hides it.
                if (isLoading) {
                    bottomSheet.showLoading();
                    return;
                } else {
                    bottomSheet.hideLoading();
                    return;
                }
            }
            case 1: {
                ScheduleSettingFragment fragment = this.fragment;
                String it = (String)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                // A null or empty string leaves the on-time row unchanged.
                boolean isEmpty = it == null || it.length() == 0;
                if (!isEmpty) {
                    // Parsed with the localized hour-minute separator into an (hour, minute) pair.
                    Pair<Integer, Integer> time = DateUtils.shared.parseHourMinute(it, fragment.getString(R.string.time_hh_mm_separator));
                    int hour = time.getFirst();
                    int minute = time.getSecond();
                    // Shown in 12-hour form; the toggle marks the afternoon
                    int displayHour = hour > 12 ? hour - 12 : hour;

                    FragmentScheduleSettingBinding binding = fragment.binding;
                    TimeRowBinding timeRow;
                    ToggleButton amPmToggle;
                    if (binding != null && (timeRow = binding.layoutOnTime) != null) {
                        amPmToggle = (ToggleButton) timeRow.toggleAmPm;
                    } else {
                        amPmToggle = null;
                    }
                    if (amPmToggle != null) {
                        // Hour 12 and later check the toggle: 14:05 shows 2 with the toggle on,
                        // 12:30 keeps 12 with the toggle on, and 09:15 shows 9 with it off.
                        amPmToggle.setChecked(hour >= 12);
                    }

                    TextView timeText = null;
                    FragmentScheduleSettingBinding binding2 = fragment.binding;
                    if (binding2 != null) {
                        TimeRowBinding timeRow2 = binding2.layoutOnTime;
                        if (timeRow2 != null) {
                            timeText = (TextView) timeRow2.textTime;
                        }
                    }
                    if (timeText != null) {
                        // Formatted with the localized hh:mm format from the 12-hour value and the
                        // raw minute.
                        String value = fragment.getString(R.string.time_hh_mm_format, displayHour, minute);
                        timeText.setText(value);
                    }
                }
                break;
            }
            case 2: {
                ScheduleSettingFragment fragment = this.fragment;
                String it = (String)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                boolean isEmpty = it == null || it.length() == 0;
                // A null or empty string leaves the off-time row and the switch section unchanged.
                if (!isEmpty) {
                    Pair<Integer, Integer> time = DateUtils.shared.parseHourMinute(it, fragment.getString(R.string.time_hh_mm_separator));
                    int hour = time.getFirst();
                    int minute = time.getSecond();
                    // Same 12-hour conversion as case 1, but applied to the off-time row.
                    int displayHour = hour > 12 ? hour - 12 : hour;

                    FragmentScheduleSettingBinding binding = fragment.binding;
                    TimeRowBinding timeRow;
                    TextView timeText;
                    // Here the text is set before the toggle, the reverse of case 1; both steps
                    // read layoutOffTime.
                    if (binding != null && (timeRow = binding.layoutOffTime) != null) {
                        timeText = (TextView) timeRow.textTime;
                    } else {
                        timeText = null;
                    }
                    if (timeText != null) {
                        String formatted = fragment.getString(R.string.time_hh_mm_format, displayHour, minute);
                        timeText.setText(formatted);
                    }

                    FragmentScheduleSettingBinding binding2 = fragment.binding;
                    TimeRowBinding timeRow2;
                    ToggleButton amPmToggle;
                    if (binding2 != null && (timeRow2 = binding2.layoutOffTime) != null) {
                        amPmToggle = (ToggleButton) timeRow2.toggleAmPm;
                    } else {
                        amPmToggle = null;
                    }
                    if (amPmToggle != null) {
                        amPmToggle.setChecked(hour >= 12);
                    }

                    // A non-empty value also reveals the group and checks switchOff, so a stored
                    // time turns that section on.
                    FragmentScheduleSettingBinding binding3 = fragment.binding;
                    Group group;
                    if (binding3 == null) {
                        group = null;
                    } else {
                        group = binding3.group;
                    }

                    if (group != null) {
                        group.setVisibility(View.VISIBLE);
                    }

                    CompoundButton toggle = null;
                    FragmentScheduleSettingBinding binding4 = fragment.binding;
                    if (binding4 != null) {
                        toggle = binding4.switchOff;
                    }
                    if (toggle != null) {
                        toggle.setChecked(true);
                    }
                }
                break;
            }
            // A saved schedule goes to the listener, if one is set, and the editor closes; a null
            // value does neither.
            case 3: {
                ScheduleSettingFragment fragment = this.fragment;
                ScheduleData it = (ScheduleData)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                if (it != null) {
                    ScheduleSettingFragment.ScheduleListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onSaved(it);
                    }
                    fragment.dismiss();
                }
                break;
            }
            // Same handling as code 3, for whichever LiveData is observed with code 4.
            case 4: {
                ScheduleSettingFragment fragment = this.fragment;
                ScheduleData it = (ScheduleData)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                if (it != null) {
                    ScheduleSettingFragment.ScheduleListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onSaved(it);
                    }
                    fragment.dismiss();
                }
                break;
            }
            // Unlike codes 3, 4 and 6, the list is forwarded and the editor closed without a null
            // check.
            case 5: {
                ScheduleSettingFragment fragment = this.fragment;
                List it = (List)obj;
                ScheduleSettingFragment.ScheduleListener listener = fragment.listener;
                if (listener != null) {
                    listener.onErrors(it);
                }
                fragment.dismiss();
                break;
            }
            case 6: {
                ScheduleSettingFragment fragment = this.fragment;
                Boolean it = (Boolean)obj;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;

                // Only a value equal to true reports the dismissal and closes the editor; anything
                // else leaves it open.
                if (Logger.areEqual(it, true)) {
                    ScheduleSettingFragment.ScheduleListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    fragment.dismiss();
                }
                break;
            }
            // Any other code reports partial errors, then closes the editor regardless of the
            // value.
            default: {
                ScheduleSettingFragment fragment = this.fragment;
                List it = (List)obj;
                ScheduleSettingFragment.ScheduleListener listener = fragment.listener;
                if (listener != null) {
                    listener.onPartialErrors(it);
                }
                fragment.dismiss();
                break;
            }
        }
    }
}
