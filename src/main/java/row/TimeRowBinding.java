package row;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of a time row in the schedule and timer settings: the time in 12-hour form and the
 * toggle that marks the afternoon.
 */
public final class TimeRowBinding {

    public final ConstraintLayout rootView;

    public final TextView textTime;

    public final ToggleButton toggleAmPm;

    public TimeRowBinding(ConstraintLayout rootView, TextView textTime, ToggleButton toggleAmPm) {
        this.rootView = rootView;
        this.textTime = textTime;
        this.toggleAmPm = toggleAmPm;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds a time row (layout_time_row) included under any id.
     */
    public static TimeRowBinding bind(View rootView) {
        TextView textTime = ViewBindings.findChildViewById(rootView, R.id.text_time);
        ToggleButton toggleAmPm = ViewBindings.findChildViewById(rootView, R.id.toggle_am_pm);
        if (textTime == null || toggleAmPm == null) {
            int id = textTime == null ? R.id.text_time : R.id.toggle_am_pm;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new TimeRowBinding((ConstraintLayout) rootView, textTime, toggleAmPm);
    }
}
