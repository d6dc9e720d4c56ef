/*
 * Adapts TimePickerDialog's time-set callback to one of two targets, chosen by the constructor
 * used. Kind 0 forwards hour and minute to a Function2 such as StartTimeSetCallback. Kind 1
 * formats them with time_hh_mm_format and stores the text in the TimerSettingDialog view model's
 * time value.
 */
package automation2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.jvm.functions.Function2;

import life.roehl.home.R;

import app.timer.ui.TimerSettingDialog;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final Object target;
    public final int kind;

    public TimeSetListener(TimerSettingDialog timerSettingDialog) {
        this.kind = 1;
        this.target = timerSettingDialog;
    }

    public TimeSetListener(Function2 function2) {
        this.kind = 0;
        this.target = function2;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        switch (this.kind) {
            case 0:
                Function2 callback = (Function2) this.target;
                callback.invoke(Integer.valueOf(i), Integer.valueOf(i2));
                break;
            default:
                TimerSettingDialog owner = (TimerSettingDialog) this.target;
                int i3 = TimerSettingDialog.DEFAULT_STATE;
                owner.getViewModel().time.setValue(owner.getString(R.string.time_hh_mm_format, Integer.valueOf(i), Integer.valueOf(i2)));
                break;
        }
    }
}
