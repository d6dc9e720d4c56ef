package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import row.TimeRowBinding;

/**
 * View binding of item_time_option, which OptionsAdapter binds by hand: the option's title, its
 * check mark and, while it is chosen, its start and (for a range) end time rows.
 */
public final class ItemTimeOptionBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageCheck;
    public final TimeRowBinding layoutEndTime;
    public final TimeRowBinding layoutStartTime;
    public final TextView textOptionFrom;
    public final TextView textOptionTo;
    public final View viewEndTime;
    public final View viewStartTime;

    public ItemTimeOptionBinding(ConstraintLayout rootView, ImageView imageCheck, TimeRowBinding layoutEndTime,
                                 TimeRowBinding layoutStartTime, TextView textOptionFrom, TextView textOptionTo,
                                 View viewEndTime, View viewStartTime) {
        this.rootView = rootView;
        this.imageCheck = imageCheck;
        this.layoutEndTime = layoutEndTime;
        this.layoutStartTime = layoutStartTime;
        this.textOptionFrom = textOptionFrom;
        this.textOptionTo = textOptionTo;
        this.viewEndTime = viewEndTime;
        this.viewStartTime = viewStartTime;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
