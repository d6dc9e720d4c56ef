/*
 * Holds the views of a scan panel in one type that serves two layouts. Each constructor records
 * its variant number and stores its views into shared fields, so the fields typed Object hold
 * different runtime types in each variant. Callers must check layoutVariant before casting those
 * fields. Some constructor parameters, such as extraView and extraText, are accepted but not
 * stored.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import layouts.HintBinding;
import toolbar.ToolbarBinding;

/**
 * Holds the views of one of two layouts; {@code layoutVariant} tells which constructor filled it.
 */
public final class ScanPanelBinding {
    /**
     * 0 for the constructor that takes a ToolbarBinding and 1 for the one that takes a
     * HintBinding. It is the only field that tells which runtime types the Object fields hold.
     */
    public final int layoutVariant;

    public final ConstraintLayout rootLayout;

    /**
     * A View in variant 0 and a RecyclerView in variant 1.
     */
    public final Object recyclerList;

    /**
     * An EditText in variant 0 and a LottieAnimationView in variant 1.
     */
    public final Object animationView;

    /**
     * An EditText in variant 0 and a ConstraintLayout in variant 1.
     */
    public final Object contentLayout;

    public final ImageView previewImage;

    /**
     * An ImageView in variant 0 and a TextView in variant 1.
     */
    public final Object scanButtonImage;

    public final TextView statusText;

    public final TextView hintText;

    /**
     * A View in variant 0 and a HintBinding in variant 1.
     */
    public final Object progressView;

    public final TextView actionText;

    /**
     * A ToolbarBinding in variant 0 and a TextView in variant 1.
     */
    public final Object footerBinding;

    public ScanPanelBinding(
            ConstraintLayout rootLayout,
            View extraView,
            View recyclerList,
            EditText animationView,
            EditText contentLayout,
            ImageView previewImage,
            ImageView scanButtonImage,
            TextView statusText,
            TextView hintText,
            View progressView,
            TextView actionText,
            TextView extraText,
            ToolbarBinding footerBinding
    ) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.previewImage = previewImage;
        this.scanButtonImage = scanButtonImage;
        this.statusText = statusText;
        this.hintText = hintText;
        this.progressView = progressView;
        this.actionText = actionText;
        this.footerBinding = footerBinding;
    }

    /**
     * The parameters come in a different order from the first constructor, so arguments must be
     * matched by name, not by position.
     */
    public ScanPanelBinding(
            ConstraintLayout rootLayout,
            TextView statusText,
            RecyclerView recyclerList,
            ImageView previewImage,
            TextView hintText,
            HintBinding progressView,
            LottieAnimationView animationView,
            TextView actionText,
            ConstraintLayout contentLayout,
            TextView extraText,
            TextView scanButtonImage,
            TextView footerBinding,
            View extraView
    ) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.statusText = statusText;
        this.recyclerList = recyclerList;
        this.previewImage = previewImage;
        this.hintText = hintText;
        this.progressView = progressView;
        this.animationView = animationView;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.scanButtonImage = scanButtonImage;
        this.footerBinding = footerBinding;
    }

}
