package row;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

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
}
