package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the report period picker (dialog_report_time_select): the hourly, daily and
 * monthly rows, each with its selection mark (the day, week and month indicators).
 */
public final class DialogReportTimeSelectBinding {

    public final ConstraintLayout root;

    public final TextView textDaily;

    public final TextView textHourly;

    public final TextView textMonthly;

    public final TextView textSelectDaily;

    public final TextView textSelectHourly;

    public final TextView textSelectMonthly;

    public final TextView textTitle;

    public final View viewDailyDivider;

    public final View viewHourlyDivider;

    /** Mark of the hour-based period (MetricsScope.DAY). */
    public final TextView dayIndicator;

    /** Mark of the day-based period (MetricsScope.WEEK). */
    public final TextView weekIndicator;

    /** Mark of the month-based period (MetricsScope.MONTH). */
    public final TextView monthIndicator;

    public DialogReportTimeSelectBinding(ConstraintLayout root, ConstraintLayout rootLayout, TextView textDaily,
                                         TextView textHourly, TextView textMonthly, TextView textSelectDaily,
                                         TextView textSelectHourly, TextView textSelectMonthly, TextView textTitle,
                                         View viewDailyDivider, View viewHourlyDivider) {
        this.root = root;
        this.textDaily = textDaily;
        this.textHourly = textHourly;
        this.textMonthly = textMonthly;
        this.textSelectDaily = textSelectDaily;
        this.textSelectHourly = textSelectHourly;
        this.textSelectMonthly = textSelectMonthly;
        this.textTitle = textTitle;
        this.viewDailyDivider = viewDailyDivider;
        this.viewHourlyDivider = viewHourlyDivider;
        this.dayIndicator = textSelectHourly;
        this.weekIndicator = textSelectDaily;
        this.monthIndicator = textSelectMonthly;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
