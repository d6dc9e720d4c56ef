/*
 * Binds fragment_visitor_lobby through a public constructor plus inflate and bind, and finds its
 * views itself instead of using the shared find. bind looks up the included hint layout and wraps
 * it in LabelBinding, then finds the greeting. The first absent view ends the labelled block, and
 * the throw after it names that view.
 */
package life.roehl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.LabelBinding;

import life.roehl.home.R;

/**
 * View binding of fragment_visitor_lobby: the greeting and the included sign-in hint.
 */
public final class FragmentVisitorLobbyBinding {

    public final ConstraintLayout rootView;

    public final LabelBinding layoutHint;

    public final TextView textGreeting;

    public FragmentVisitorLobbyBinding(ConstraintLayout rootView, LabelBinding layoutHint, TextView textGreeting) {
        this.rootView = rootView;
        this.layoutHint = layoutHint;
        this.textGreeting = textGreeting;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVisitorLobbyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_visitor_lobby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVisitorLobbyBinding bind(View rootView) {
        // id holds whichever id was looked up last, so after a break it names the missing view: if
        // layout_hint is absent, id stays R.id.layout_hint and text_greeting is never searched.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.layout_hint;
            View layoutHint = ViewBindings.findChildViewById(rootView, id);
            if (layoutHint == null) {
                break missingId;
            }
            // The hint is wrapped before the greeting is looked up, so LabelBinding.bind also runs
            // on a root that then fails for text_greeting.
            LabelBinding layoutHintBinding = LabelBinding.bind(layoutHint);
            id = R.id.text_greeting;
            TextView textGreeting = ViewBindings.findChildViewById(rootView, id);
            if (textGreeting == null) {
                break missingId;
            }
            return new FragmentVisitorLobbyBinding((ConstraintLayout) rootView, layoutHintBinding, textGreeting);
        }
        // The local string shares its name with the block label; Java keeps labels and variables
        // in separate namespaces, so both are valid.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
