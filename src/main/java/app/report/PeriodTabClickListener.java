/*
 * Click handler for the day, week and month tabs of the report period dialog; actionId 0 means
 * day, 1 week and any other value month. Each click clears the tab that was selected when the
 * listener was built, hides the other two indicators, marks and bolds the clicked view and shows
 * its own indicator. It then reports the matching MetricsScope to the dialog's onScopeSelected and
 * asks the dialog to close after a delay. The three branches differ only in which indicators they
 * touch and which scope they send.
 */
package app.report;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import life.roehl.home.api.data.device.metrics.MetricsScope;

import databinding.DialogReportTimeSelectBinding;

public final class PeriodTabClickListener
        implements View.OnClickListener {
    public final int actionId;
    /**
     * Tab that was selected when this listener was made; it may be null, so both uses are guarded.
     * The field is final, so every click clears this same tab even if another has been selected
     * since.
     */
    public final TextView selectedTab;
    public final DialogReportTimeSelectBinding binding;
    public final ReportTimeSelectDialog dialog;

    public PeriodTabClickListener(TextView textView, DialogReportTimeSelectBinding binding, ReportTimeSelectDialog dialog, int actionId) {
        this.actionId = actionId;
        this.selectedTab = textView;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                {
                    // The old tab is cleared before the clicked one is selected: if both are the
                    // same view, the later setSelected(true) and bold leave it selected and bold.
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    if (selectedTab != null) {
                        selectedTab.setTypeface(null, Typeface.NORMAL);
                    }
                    binding.weekIndicator.setVisibility(View.INVISIBLE);
                    binding.monthIndicator.setVisibility(View.INVISIBLE);
                    view.setSelected(true);
                    // Only a TextView gets the bold typeface; any other view is still marked
                    // selected.
                    TextView clicked = view instanceof TextView ? (TextView) view : null;
                    if (clicked != null) {
                        clicked.setTypeface(null, Typeface.BOLD);
                    }
                    binding.dayIndicator.setVisibility(View.VISIBLE);
                    Function1 listener = dialog.onScopeSelected;
                    // With no listener set the scope change goes nowhere, but the dialog still
                    // closes below.
                    if (listener != null) {
                        listener.invoke(MetricsScope.DAY);
                    }
                    // Dismissal is requested only after the listener has received the new scope.
                    dialog.dismissAfterDelay();
                    return;
                }
            case 1:
                {
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    if (selectedTab != null) {
                        selectedTab.setTypeface(null, Typeface.NORMAL);
                    }
                    // Week branch: the same steps as day, showing the week indicator and sending
                    // WEEK.
                    binding.dayIndicator.setVisibility(View.INVISIBLE);
                    binding.monthIndicator.setVisibility(View.INVISIBLE);
                    view.setSelected(true);
                    TextView clicked = view instanceof TextView ? (TextView) view : null;
                    if (clicked != null) {
                        clicked.setTypeface(null, Typeface.BOLD);
                    }
                    binding.weekIndicator.setVisibility(View.VISIBLE);
                    Function1 listener = dialog.onScopeSelected;
                    if (listener != null) {
                        listener.invoke(MetricsScope.WEEK);
                    }
                    dialog.dismissAfterDelay();
                    return;
                }
            default:
                {
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    if (selectedTab != null) {
                        selectedTab.setTypeface(null, Typeface.NORMAL);
                    }
                    // Month branch, also reached by any actionId other than 0 or 1: shows the
                    // month indicator and sends MONTH.
                    binding.dayIndicator.setVisibility(View.INVISIBLE);
                    binding.weekIndicator.setVisibility(View.INVISIBLE);
                    view.setSelected(true);
                    TextView clicked = view instanceof TextView ? (TextView) view : null;
                    if (clicked != null) {
                        clicked.setTypeface(null, Typeface.BOLD);
                    }
                    binding.monthIndicator.setVisibility(View.VISIBLE);
                    Function1 listener = dialog.onScopeSelected;
                    if (listener != null) {
                        listener.invoke(MetricsScope.MONTH);
                    }
                    dialog.dismissAfterDelay();
                    return;
                }
        }
    }
}
