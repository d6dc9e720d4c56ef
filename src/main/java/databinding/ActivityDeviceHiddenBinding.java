/*
 * Binds the three views of activity_device_hidden to fields, checking first that each exists under
 * the given root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import life.roehl.home.R;

/**
 * View binding of the hidden entrances page (activity_device_hidden): the entrance button, the
 * timer button and the device's auto-off time.
 */
public final class ActivityDeviceHiddenBinding {

    public final View root;

    public final TextView entranceButton;

    public final TextView timerButton;

    public final TextView timerText;

    public ActivityDeviceHiddenBinding(View root, TextView entranceButton, TextView timerButton, TextView timerText) {
        this.root = root;
        this.entranceButton = entranceButton;
        this.timerButton = timerButton;
        this.timerText = timerText;
    }

    public View getRoot() {
        return root;
    }

    public static ActivityDeviceHiddenBinding bind(View root) {
        // bind checks these ids in this order and throws for the first one absent, so no binding
        // is built with a null view.
        int[] ids = {R.id.button_entrance, R.id.button_timer, R.id.text_timer};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // The generic findViewById casts each result to the parameter's type, so a view of another
        // class at one of these ids throws ClassCastException.
        return new ActivityDeviceHiddenBinding(root, root.findViewById(R.id.button_entrance),
                root.findViewById(R.id.button_timer), root.findViewById(R.id.text_timer));
    }
}
