/*
 * Value handler for TimerSettingDialog in which actionId fixes what each instance expects: 0 a
 * time string, 1 a loading flag, 2 the saved TimerData, 3 a save-finished flag, 4 a clear-finished
 * flag and any other value a list of batch errors. Times fill the hour text, the half-day toggle,
 * the group and the on switch of the dialog's binding. Results go to the dialog's listener;
 * branches 3 and 4 close the dialog when their flag check passes, and the default always closes
 * it. Every read of the binding is null-checked, so updates arriving after the view is gone are
 * skipped.
 */
package app.timer.ui;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Pair;

import life.roehl.home.R;
import life.roehl.home.api.data.device.timer.TimerData;

import app.binding.SettingsRowBinding;
import app.support.DateUtils;
import app.support.ViewUtils;

import base.BaseBottomSheet;

import widget.TimeSwitchBinding;

public final class TimerObserver
        implements t0.o_2 {
    public final int actionId;
    public final TimerSettingDialog fragment;

    public TimerObserver(TimerSettingDialog fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object value) {
        // Stays null unless branch 0 finds a binding, in which case the final setChecked is
        // skipped.
        ToggleButton button = null;
        switch (actionId) {
            case 0:
                {
                    TimerSettingDialog dialog = this.fragment;
                    String time = (String) value;
                    // A null or empty time string leaves the dialog unchanged.
                    if ((time != null && time.length() != 0 ? 0 : 1) == 0) {
                        DateUtils dateUtils = DateUtils.shared;
                        Pair timePair = dateUtils.parseHourMinute(time, dialog.timeSeparator);
                        int hour = ((Number) timePair.getFirst()).intValue();
                        int minute = ((Number) timePair.getSecond()).intValue();
                        // Twelve-hour display: 15 shows as 3, while 12 stays 12 and 0 stays 0; the
                        // half of the day is shown only by the toggle.
                        int displayHour = hour > 12 ? hour - 12 : hour;

                        SettingsRowBinding binding = dialog.binding;
                        TextView timeText;
                        TimeSwitchBinding switchButton;
                        if (binding != null && (switchButton = binding.switchButton) != null) {
                            // switchButton.view is cast to TextView here, and its toggle to
                            // ToggleButton below; any other view type would throw.
                            timeText = (TextView) switchButton.view;
                        } else {
                            timeText = null;
                        }
                        if (timeText != null) {
                            timeText.setText(dialog.getString(R.string.time_hh_mm_format, Integer.valueOf(displayHour),
                                    Integer.valueOf(minute)));
                        }

                        SettingsRowBinding binding2 = dialog.binding;
                        ToggleButton toggle;
                        TimeSwitchBinding switchButton2;
                        if (binding2 != null && (switchButton2 = binding2.switchButton) != null) {
                            toggle = (ToggleButton) switchButton2.toggle;
                        } else {
                            toggle = null;
                        }
                        if (toggle != null) {
                            // Checked for hours 12 to 23.
                            toggle.setChecked(hour >= 12);
                        }

                        SettingsRowBinding binding3 = dialog.binding;
                        Group group = binding3 == null ? null : binding3.group;
                        if (group != null) {
                            // 0 is View.VISIBLE, so the time controls appear once a time is known.
                            group.setVisibility(0);
                        }

                        SettingsRowBinding binding4 = dialog.binding;
                        if (binding4 != null) {
                            button = binding4.toggleButton;
                        }
                        if (button != null) {
                            // Marks the timer as switched on whenever a time has been loaded.
                            button.setChecked(true);
                        }
                    }
                    return;
                }
            case 1:
                {
                    BaseBottomSheet sheet = this.fragment;
                    Boolean loading = (Boolean) value;
                    // Auto-unboxing: a null value here throws NullPointerException.
                    if (loading) {
                        sheet.showLoading();
                    } else {
                        sheet.hideLoading();
                    }
                    return;
                }
            case 2:
                {
                    TimerSettingDialog dialog = this.fragment;
                    TimerData data = (TimerData) value;
                    // A result with no execute time counts as a failure and gets the failure
                    // toast. With one, the success toast runs RemainingHoursCallback, which closes
                    // the dialog and reports the remaining hours.
                    if ((data == null ? null : data.getExecuteAtGMT()) != null) {
                        FragmentActivity activity = dialog.getActivity();
                        if (activity != null) {
                            ViewUtils.showSuccessToast(activity, dialog.getString(R.string.scheduler_success), null,
                                    new RemainingHoursCallback(dialog, data), 2);
                        }
                    } else {
                        FragmentActivity activity = dialog.getActivity();
                        if (activity != null) {
                            ViewUtils.showFailureToast(activity, dialog.getString(R.string.scheduler_fail), null, 2);
                        }
                    }
                    return;
                }
            case 3:
                {
                    TimerSettingDialog dialog = this.fragment;
                    Boolean done = (Boolean) value;
                    if (sd.h_2.a(done, Boolean.TRUE)) {
                        TimerSettingDialog.TimerCallback listener = dialog.listener;
                        if (listener != null) {
                            // Save finished: the listener receives an empty TimerData and
                            // TimerSettingDialog.DEFAULT_STATE before the dialog closes.
                            listener.onTimerSet(new TimerData(null, null, null), TimerSettingDialog.DEFAULT_STATE);
                        }
                        dialog.dismiss();
                    }
                    return;
                }
            case 4:
                {
                    TimerSettingDialog dialog = this.fragment;
                    Boolean done = (Boolean) value;
                    if (sd.h_2.a(done, Boolean.TRUE)) {
                        TimerSettingDialog.TimerCallback listener = dialog.listener;
                        if (listener != null) {
                            // Clear finished: the listener is told first, then the dialog closes.
                            listener.onTimerCleared();
                        }
                        dialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    TimerSettingDialog dialog = this.fragment;
                    List list = (List) value;
                    TimerSettingDialog.TimerCallback listener = dialog.listener;
                    if (listener != null) {
                        // The list may be null; it is passed on unchanged, and the dialog closes
                        // either way.
                        listener.onErrors(list);
                    }
                    dialog.dismiss();
                    return;
                }
        }
    }
}
