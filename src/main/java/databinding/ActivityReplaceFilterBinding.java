/*
 * Binds the six input and action views of activity_replace_filter under a plain View root,
 * checking every id before any field is set.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import life.roehl.home.R;

/**
 * View binding of the replacement filter screen (activity_replace_filter): receiver's name
 * (firstInput), mobile (secondInput), area picker with the picked area, street address
 * (thirdInput) and the confirm button.
 */
public final class ActivityReplaceFilterBinding {

    public final View root;

    public final EditText firstInput;

    public final EditText secondInput;

    /**
     * Typed only as View, so the layout may use any widget class at region_picker.
     */
    public final View regionPicker;

    public final TextView regionText;

    public final EditText thirdInput;

    public final TextView confirmButton;

    public ActivityReplaceFilterBinding(View root, EditText firstInput, EditText secondInput, View regionPicker,
                                        TextView regionText, EditText thirdInput, TextView confirmButton) {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.regionPicker = regionPicker;
        this.regionText = regionText;
        this.thirdInput = thirdInput;
        this.confirmButton = confirmButton;
    }

    public View getRoot() {
        return root;
    }

    public static ActivityReplaceFilterBinding bind(View root) {
        // Order matters only for the error: the first id here without a view is the one named in
        // the exception, e.g. region_picker is reported before region_text when both are absent.
        int[] ids = {R.id.first_input, R.id.second_input, R.id.region_picker, R.id.region_text, R.id.third_input, R.id.confirm_button};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // Each view is found again after the check loop; the generic findViewById casts each to
        // its parameter's type, so an EditText id holding another widget throws
        // ClassCastException.
        return new ActivityReplaceFilterBinding(root, root.findViewById(R.id.first_input), root.findViewById(R.id.second_input),
                root.findViewById(R.id.region_picker), root.findViewById(R.id.region_text),
                root.findViewById(R.id.third_input), root.findViewById(R.id.confirm_button));
    }
}
