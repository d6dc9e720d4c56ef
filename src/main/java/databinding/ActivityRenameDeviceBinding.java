/*
 * Binds activity_rename_device's device name field and cancel icon under a ConstraintLayout root;
 * inflate creates the layout unattached and optionally adds it to parent, and bind checks both ids
 * in order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of activity_rename_device (RenameDeviceActivity).
 */
public final class ActivityRenameDeviceBinding {

    public final ConstraintLayout rootView;

    public final EditText deviceName;

    public final ImageView imageCancel;

    public ActivityRenameDeviceBinding(ConstraintLayout rootView, EditText deviceName, ImageView imageCancel) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.imageCancel = imageCancel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRenameDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rename_device, parent, false);
        // With attachToParent true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRenameDeviceBinding bind(View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out with id still set, skipping the return,
        // so control falls to the throw that names that id.
        missingId: {
            id = R.id.device_name;
            EditText deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }
            id = R.id.image_cancel;
            ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
            if (imageCancel == null) {
                break missingId;
            }
            // Both views were found; the root itself must be a ConstraintLayout for the cast to
            // pass.
            return new ActivityRenameDeviceBinding((ConstraintLayout) rootView, deviceName, imageCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
