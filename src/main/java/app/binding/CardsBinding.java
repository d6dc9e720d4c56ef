package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardsBinding {

    public final int variant;

    public final ConstraintLayout panelView;

    public final CardView historyCard;

    public final CardView suspendCard;

    public final CardView sosCard;

    public final View mask;

    /**
     * Only the three cards, the mask and the root are kept; the icons, labels and tack are not
     * stored.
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
    }
    /**
     * Returns the rootView argument, which is stored as panelView.
     */
    public ConstraintLayout getRoot() {
        return panelView;
    }
}
