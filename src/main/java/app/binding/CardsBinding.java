/*
 * Holds the views of the batch mode screen once inflate() builds it: the root layout, the three
 * mode cards and the overlay, each reachable under two names. The constructor also takes icons,
 * labels and an anchor view, but it keeps only the root, the cards and the overlay. getRoot()
 * returns the root for the caller to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

public final class CardsBinding {

    /**
     * Set to 1 by inflate(); the constructor stores whatever value the caller passes.
     */
    public final int variant;

    public final ConstraintLayout panelView;

    public final CardView historyCard;

    public final CardView suspendCard;

    public final CardView sosCard;

    public final View mask;

    /**
     * The names the batch mode screen reads: its auto, sleep and strong cards and the dimmed
     * overlay behind them (the same views as above).
     */
    public final CardView firstCard;
    public final CardView secondCard;
    public final CardView thirdCard;
    public final View overlay;

    /**
     * Each card and the overlay are stored twice, once in the history/suspend/sos/mask fields and
     * once in the first/second/third/overlay aliases, so both names refer to the same view object.
     */
    public CardsBinding(ConstraintLayout rootView, CardView historyCard,
                         CardView suspendCard, CardView sosCard,
                         ImageView historyIcon, ImageView suspendIcon,
                         ImageView sosIcon, ImageView sosLogo,
                         TextView historyLabel, TextView sosLabel,
                         TextView suspendLabel, View tack,
                         View mask, int variant) {
        this.variant = variant;
        this.panelView = rootView;
        this.historyCard = historyCard;
        this.suspendCard = suspendCard;
        this.sosCard = sosCard;
        this.mask = mask;
        this.firstCard = historyCard;
        this.secondCard = suspendCard;
        this.thirdCard = sosCard;
        this.overlay = mask;
    }

    /**
     * Inflates the batch mode screen (activity_batch_mode).
     */
    public static CardsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is not attached anywhere and the caller must add
        // it, for example as an activity's content view. The layout root must be a
        // ConstraintLayout or the cast below fails.
        View root = inflater.inflate(R.layout.activity_batch_mode, null, false);
        // Mapping by position: card_auto becomes historyCard and firstCard, card_sleep becomes
        // suspendCard and secondCard, card_strong becomes sosCard and thirdCard, and view_overlay
        // becomes mask and overlay. A view absent from the layout comes back null from
        // findChildViewById.
        return new CardsBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.card_auto),
                ViewBindings.findChildViewById(root, R.id.card_sleep),
                ViewBindings.findChildViewById(root, R.id.card_strong),
                ViewBindings.findChildViewById(root, R.id.image_auto),
                ViewBindings.findChildViewById(root, R.id.image_sleep),
                ViewBindings.findChildViewById(root, R.id.image_strong),
                ViewBindings.findChildViewById(root, R.id.image_batch_mode),
                ViewBindings.findChildViewById(root, R.id.text_mode_auto),
                ViewBindings.findChildViewById(root, R.id.text_mode_strong),
                ViewBindings.findChildViewById(root, R.id.text_mode_sleep),
                ViewBindings.findChildViewById(root, R.id.view_cards_anchor),
                ViewBindings.findChildViewById(root, R.id.view_overlay),
                1);
    }
    public ConstraintLayout getRoot() {
        return panelView;
    }
}
