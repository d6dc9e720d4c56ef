/*
 * Binds activity_filter_status's Lottie ring, value and state texts and the two buttons. inflate
 * creates the layout unattached and optionally adds it to parent; bind verifies all five ids in
 * one pass, then looks each up again to build the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import life.roehl.home.R;

/**
 * View binding of the filter health page (activity_filter_status): the health ring animation, the
 * health value and its description, and the apply and reset buttons.
 */
public final class FilterStatusBinding {

    public final View root;

    public final LottieAnimationView lottieCircle;

    /** Filter health in percent. */
    public final TextView filter;

    public final TextView textState;

    public final TextView btnReplaceFilter;

    public final TextView btnResetFilter;

    public FilterStatusBinding(View root, LottieAnimationView lottieCircle, TextView filter, TextView textState,
                               TextView btnReplaceFilter, TextView btnResetFilter) {
        this.root = root;
        this.lottieCircle = lottieCircle;
        this.filter = filter;
        this.textState = textState;
        this.btnReplaceFilter = btnReplaceFilter;
        this.btnResetFilter = btnResetFilter;
    }

    public View getRoot() {
        return root;
    }

    public static FilterStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is attached below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_filter_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterStatusBinding bind(View root) {
        // The field named filter is bound from text_filter_value; the first id in this list with
        // no view is the one the exception names.
        int[] ids = {R.id.lottie_circle, R.id.text_filter_value, R.id.text_state, R.id.btn_replace_filter, R.id.btn_reset_filter};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // Argument order must match the constructor: the second id fills filter, the third
        // textState.
        return new FilterStatusBinding(root, root.findViewById(R.id.lottie_circle), root.findViewById(R.id.text_filter_value),
                root.findViewById(R.id.text_state), root.findViewById(R.id.btn_replace_filter),
                root.findViewById(R.id.btn_reset_filter));
    }
}
