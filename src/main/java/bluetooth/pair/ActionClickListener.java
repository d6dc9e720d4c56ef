/*
 * Click listener that starts a scan on the fragment it holds, whatever variant it was built with.
 */
package bluetooth.pair;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /** Selects which click action this listener performs. */
    public final int variant;
    public final BluetoothScanFragment fragment;

    @Override
    public final void onClick(View view) {
        // Both branches call startScan, so the variant value does not change the outcome.
        switch (variant) {
            case 0:
                fragment.startScan();
                return;
            default:
                fragment.startScan();
                return;
        }
    }

    public ActionClickListener(BluetoothScanFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }
}
