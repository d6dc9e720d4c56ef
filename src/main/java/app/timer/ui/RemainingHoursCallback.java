/*
 * Callback for the success toast. It closes the timer dialog and reports to the dialog's listener
 * how many whole hours remain until the timer fires.
 */
package app.timer.ui;

import android.view.View;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.api.data.device.timer.TimerData;

import app.support.DateUtils;

public final class RemainingHoursCallback
        extends kotlin.jvm.internal.Lambda
        implements Function1 {
    public final TimerSettingDialog fragment;
    public final TimerData timerData;

    public RemainingHoursCallback(TimerSettingDialog dialog, TimerData timerData) {
        super(1);
        fragment = dialog;
        this.timerData = timerData;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        fragment.dismiss();
        DateUtils dateUtils = DateUtils.shared;
        String executeAtGMT = timerData.getExecuteAtGMT();
        Calendar calendar = dateUtils.getCalendar(executeAtGMT, fragment.timeSeparator);
        // When getCalendar returns null, the dialog has already been closed but the listener is
        // not called.
        if (calendar != null) {
            Calendar now = Calendar.getInstance();
            boolean before = calendar.before(now);
            // A time already passed today is counted as the same time on the next day.
            float hours = (calendar.getTimeInMillis() - now.getTimeInMillis() + (before ? 86400000 : 0)) / 3.6E06F;
            TimerSettingDialog.TimerCallback timerCallback = fragment.listener;
            if (timerCallback != null) {
                // Rounded up: a timer at 08:00 seen at 09:30 is 1.5 h in the past, plus 24 h gives
                // 22.5 h, reported as 23.
                timerCallback.onTimerSet(timerData, (int) (float) Math.ceil(hours));
            }
        }
        return Unit.INSTANCE;
    }
}
