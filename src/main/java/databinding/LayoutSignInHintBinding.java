/*
 * Binds the sign-in hint's root to its single label. bind looks up lbl_sign under the root and
 * throws a NullPointerException that names that resource when it is missing.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of layout_sign_in_hint: the hint whose label a visitor taps to sign in.
 */
public final class LayoutSignInHintBinding {

    public final ConstraintLayout rootView;

    public final TextView textSignIn;

    public LayoutSignInHintBinding(ConstraintLayout rootView, TextView textSignIn) {
        this.rootView = rootView;
        this.textSignIn = textSignIn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutSignInHintBinding bind(View rootView) {
        TextView textSignIn = ViewBindings.findChildViewById(rootView, R.id.lbl_sign);
        if (textSignIn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.lbl_sign);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the label is found, so a root that is not a ConstraintLayout
        // fails here with a ClassCastException.
        return new LayoutSignInHintBinding((ConstraintLayout) rootView, textSignIn);
    }
}
