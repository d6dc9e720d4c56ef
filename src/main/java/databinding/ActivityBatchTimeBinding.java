/*
 * Holds the three child views of activity_batch_time plus its root, found by id. inflate builds
 * the layout with no parent and hands it to bind; bind looks up each child in turn and either
 * returns a binding holding all of them or throws naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of activity_batch_time: the dimmed background and the scheduler and timer cards.
 */
public final class ActivityBatchTimeBinding {

    public final ConstraintLayout rootView;

    public final View viewBackground;

    public final CardView cardScheduler;

    public final CardView cardTimer;

    public ActivityBatchTimeBinding(ConstraintLayout rootView, View viewBackground,
                                    CardView cardScheduler, CardView cardTimer) {
        this.rootView = rootView;
        this.viewBackground = viewBackground;
        this.cardScheduler = cardScheduler;
        this.cardTimer = cardTimer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBatchTimeBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params, and
        // the view is not attached anywhere.
        View root = inflater.inflate(R.layout.activity_batch_time, null, false);
        return bind(root);
    }

    public static ActivityBatchTimeBinding bind(View rootView) {
        // Kept outside the labelled block so that, after a break, it still holds the id that
        // failed and the message can name it.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.view_background;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }
            id = R.id.card_scheduler;
            CardView cardScheduler = ViewBindings.findChildViewById(rootView, id);
            if (cardScheduler == null) {
                break missingId;
            }
            id = R.id.card_timer;
            CardView cardTimer = ViewBindings.findChildViewById(rootView, id);
            if (cardTimer == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityBatchTimeBinding((ConstraintLayout) rootView, viewBackground, cardScheduler, cardTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
