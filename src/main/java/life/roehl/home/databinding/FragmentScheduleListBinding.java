/*
 * Inflates fragment_schedule_list and finds its back arrow, right toolbar action, schedule list,
 * empty hint and add button in one pass. A layout missing any of them fails at inflate rather than
 * at first use, through the find it shares with FragmentScheduleSettingBinding.
 */
package life.roehl.home.databinding;

import static life.roehl.home.databinding.FragmentScheduleSettingBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import life.roehl.home.R;

/**
 * View binding of fragment_schedule_list: a device's schedules with the back arrow, the edit /
 * complete action, the add button and the empty hint.
 */
public final class FragmentScheduleListBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageBack;
    public final TextView toolbarTextRightBtn;
    public final RecyclerView recyclerSchedule;
    public final TextView textEmptyHint;
    /**
     * btnAddSchedule is typed as a plain View, so a view of any type under btn_add_schedule
     * satisfies the binding.
     */
    public final View btnAddSchedule;

    private FragmentScheduleListBinding(View root) {
        this.rootView = (ConstraintLayout) root;
        this.imageBack = find(root, R.id.image_back);
        this.toolbarTextRightBtn = find(root, R.id.toolbar_text_right_btn);
        this.recyclerSchedule = find(root, R.id.recycler_schedule);
        this.textEmptyHint = find(root, R.id.text_empty_hint);
        this.btnAddSchedule = find(root, R.id.btn_add_schedule);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentScheduleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, then added by hand only when attachToParent is true;
        // attaching to a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_schedule_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentScheduleListBinding(root);
    }
}
