package app.device.state;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of fragment_guide_intro, the tutorial's intro sheet, built by TutorialIntroSheet:
 * the action card, the device image, the light animation, the title, subtitle, description and
 * detail texts, and the skip text.
 */
public final class AutomationOptionsBinding {

    public final ConstraintLayout rootView;

    public final CardView actionCard;

    public final ImageView imageDevice;

    public final LottieAnimationView animationView;

    public final TextView contentText;

    public final TextView textDetail;

    public final TextView skipText;

    public final TextView textSubtitle;

    public final TextView labelText;

    public AutomationOptionsBinding(ConstraintLayout rootView, CardView actionCard, ImageView imageDevice,
                                    LottieAnimationView animationView, TextView contentText, TextView textDetail,
                                    TextView skipText, TextView textSubtitle, TextView labelText) {
        this.rootView = rootView;
        this.actionCard = actionCard;
        this.imageDevice = imageDevice;
        this.animationView = animationView;
        this.contentText = contentText;
        this.textDetail = textDetail;
        this.skipText = skipText;
        this.textSubtitle = textSubtitle;
        this.labelText = labelText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
