package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of activity_automation_list, which AutomationListActivity binds by hand into the
 * base activity's content frame: the create button, the header label, the list and its empty
 * hint.
 */
public final class ActivityAutomationListBinding {
    public final ConstraintLayout rootView;
    public final FloatingActionButton btnCreateAutomation;
    public final TextView lblHint;
    public final RecyclerView recyclerAutomation;
    public final TextView textEmptyHint;
    public final View viewBar;

    public ActivityAutomationListBinding(ConstraintLayout rootView, FloatingActionButton btnCreateAutomation,
                                         TextView lblHint, RecyclerView recyclerAutomation,
                                         TextView textEmptyHint, View viewBar) {
        this.rootView = rootView;
        this.btnCreateAutomation = btnCreateAutomation;
        this.lblHint = lblHint;
        this.recyclerAutomation = recyclerAutomation;
        this.textEmptyHint = textEmptyHint;
        this.viewBar = viewBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
