/*
 * Wraps an already inflated fragment_automation_options view: bind finds the root's five children
 * through the shared find, which throws NullPointerException naming the first missing id. With no
 * inflate here, the caller inflates the layout itself.
 */
package life.roehl.home.databinding;

import static life.roehl.home.databinding.FragmentScheduleSettingBinding.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import life.roehl.home.R;

/**
 * View binding of fragment_automation_options: the options of one automation condition, with
 * its title, hint, confirm and close.
 */
public final class FragmentAutomationOptionsBinding {
    public final ConstraintLayout rootView;
    public final ImageView check;
    public final ImageView close;
    public final TextView title;
    public final TextView hint;
    public final RecyclerView recycler;

    private FragmentAutomationOptionsBinding(View root) {
        this.rootView = (ConstraintLayout) root;
        // The field names differ from their ids: check is image_check, close is image_close and
        // recycler is recycler_option.
        this.check = find(root, R.id.image_check);
        this.close = find(root, R.id.image_close);
        this.title = find(root, R.id.text_title);
        this.hint = find(root, R.id.text_hint);
        this.recycler = find(root, R.id.recycler_option);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAutomationOptionsBinding bind(View rootView) {
        return new FragmentAutomationOptionsBinding(rootView);
    }
}
