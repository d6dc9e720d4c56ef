/*
 * Wraps a layout whose root holds a required lbl_sign text view, found by bind(). A second
 * constructor reuses the same two fields for a toolbar binding and a new concurrent map, which is
 * why both fields are typed Object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import toolbar.ToolbarBinding;

import life.roehl.home.R;

import java.util.concurrent.ConcurrentHashMap;

public final class LabelBinding {

    public final Object rootView;

    public final Object label;

    public LabelBinding(ConstraintLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    public static LabelBinding bind(View rootView) {
        int id;
        // The labelled block lets a missing lbl_sign break out to the error path. That path throws
        // a NullPointerException whose message is "Missing required view with ID: " followed by
        // the resource name.
        missingId: {
            id = R.id.lbl_sign;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new LabelBinding((ConstraintLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Second use of this class: holds a toolbar binding together with a concurrent map.
    public LabelBinding(ToolbarBinding label) {
        this.label = label;
        this.rootView = new ConcurrentHashMap<>();
    }
}
