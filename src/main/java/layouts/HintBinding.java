package layouts;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the customer service hint under the Bluetooth scan: a contact icon and its text.
 * container is the hint's own layout, hidden once the scan finds devices.
 */
public final class HintBinding {

    public final ConstraintLayout container;

    public final ImageView imageCs;

    public final TextView textCsInfo;

    public HintBinding(ConstraintLayout container, ImageView imageCs, TextView textCsInfo) {
        this.container = container;
        this.imageCs = imageCs;
        this.textCsInfo = textCsInfo;
    }

    public ConstraintLayout getRoot() {
        return container;
    }
}
