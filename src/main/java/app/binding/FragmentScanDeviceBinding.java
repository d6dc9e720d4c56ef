package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import layouts.HintBinding;

/**
 * View binding of fragment_scan_device, the Bluetooth scan step of pairing, filled by
 * BluetoothScanFragment by hand: the rescan button (statusText), the list of devices found, the
 * Bluetooth picture and its animation, the message under it (actionText), the error detail
 * (scanButtonImage) and its action (footerBinding), and the customer service hint (progressView).
 * The field names are those of ScanPanelBinding, whose second variant held this layout untyped.
 */
public final class FragmentScanDeviceBinding {

    public final ConstraintLayout rootLayout;

    public final TextView statusText;

    public final RecyclerView recyclerList;

    public final ImageView previewImage;

    public final TextView hintText;

    public final HintBinding progressView;

    public final LottieAnimationView animationView;

    public final TextView actionText;

    public final ConstraintLayout contentLayout;

    public final TextView extraText;

    public final TextView scanButtonImage;

    public final TextView footerBinding;

    public final View extraView;

    public FragmentScanDeviceBinding(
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
        this.rootLayout = rootLayout;
        this.statusText = statusText;
        this.recyclerList = recyclerList;
        this.previewImage = previewImage;
        this.hintText = hintText;
        this.progressView = progressView;
        this.animationView = animationView;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.extraText = extraText;
        this.scanButtonImage = scanButtonImage;
        this.footerBinding = footerBinding;
        this.extraView = extraView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
