/*
 * LiveData observer that updates a BluetoothScanFragment from one of three values picked by
 * variant: a Boolean where true means scanning can begin, a LocationStatus, or a list of found
 * devices. The first two end in showScanReady or in showError with a message, a button label and
 * an optional action object built here. The list case switches the fragment's binding views
 * between the results list and a no-result tip, stopping the scanning animation either way.
 */
package bluetooth.pair;

import android.os.Build;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.FragmentScanDeviceBinding;
import kotlin.jvm.functions.Function0;
import life.roehl.home.R;
import life.roehl.home.util.AppUtils;
import location.LocationStatus;
import androidx.lifecycle.Observer;
import layouts.HintBinding;

public final class StateObserver implements Observer {
    /** 0: Bluetooth state, 1: location problem, otherwise: scan results. */
    public final int variant;
    public final BluetoothScanFragment receiver;

    @Override
    public final void onChanged(Object obj) {
        String string;
        Function0 onClickListener;
        switch (variant) {
            case 0:
                BluetoothScanFragment bluetoothScanFragment = this.receiver;
                Boolean bool = (Boolean) obj;
                // True goes straight to the ready state; false means Bluetooth is unusable and the
                // message then depends on permissions.
                if (bool.booleanValue()) {
                    bluetoothScanFragment.showScanReady();
                    return;
                }
                // Below API 31 the permission checks are skipped; there, or when both AppUtils
                // checks pass, the enable prompt comes with EnableBluetoothAction, while API 31 or
                // later with either check failing shows the authorization text with an empty label
                // and no action.
                if (Build.VERSION.SDK_INT < 31 || (AppUtils.hasBluetoothConnectPermission() && AppUtils.hasBluetoothScanPermission())) {
                    bluetoothScanFragment.showError(bluetoothScanFragment.getString(R.string.cannot_connect_to_bluetooth), bluetoothScanFragment.getString(R.string.allow_bluetooth_pair_label), new EnableBluetoothAction(bluetoothScanFragment));
                    return;
                } else {
                    bluetoothScanFragment.showError(bluetoothScanFragment.getString(R.string.pair_bluetooth_error_bluetooth_auth_detail), "", null);
                    return;
                }
            case 1:
                BluetoothScanFragment bluetoothScanFragment3 = this.receiver;
                LocationStatus locationStatus = (LocationStatus) obj;
                // Only LOCATION_DISABLED gets a settings action; every other status shows the
                // location authorization text with no action.
                if (locationStatus == LocationStatus.LOCATION_DISABLED) {
                    string = bluetoothScanFragment3.getString(R.string.pair_bluetooth_error_location_detail);
                    onClickListener = new OpenLocationSettingsAction(bluetoothScanFragment3);
                } else {
                    string = bluetoothScanFragment3.getString(R.string.pair_bluetooth_error_location_auth_detail);
                    onClickListener = null;
                }
                bluetoothScanFragment3.showError(string, "", onClickListener);
                return;
            default:
                BluetoothScanFragment bluetoothScanFragment5 = this.receiver;
                List list = (List) obj;
                FragmentScanDeviceBinding scanPanelBinding = bluetoothScanFragment5.binding;
                // A null binding leaves no views to change, so the update is dropped.
                if (scanPanelBinding != null) {
                    // With results: stop the animation, hide the progress container, preview image
                    // and action text (8 is GONE) and show the list (0 is VISIBLE).
                    if (!list.isEmpty()) {
                        bluetoothScanFragment5.hideScanningAnimation();
                        ((ConstraintLayout) ((HintBinding) scanPanelBinding.progressView).container).setVisibility(8);
                        scanPanelBinding.previewImage.setVisibility(8);
                        scanPanelBinding.actionText.setVisibility(8);
                        ((RecyclerView) scanPanelBinding.recyclerList).setVisibility(0);
                        return;
                    }
                    // An empty list hides the list and status text and shows the preview image
                    // with the failure tip instead.
                    FragmentScanDeviceBinding scanPanelBinding3 = bluetoothScanFragment5.binding;
                    if (scanPanelBinding3 != null) {
                        ((RecyclerView) scanPanelBinding3.recyclerList).setVisibility(8);
                        scanPanelBinding3.statusText.setVisibility(8);
                        scanPanelBinding3.previewImage.setVisibility(0);
                        scanPanelBinding3.actionText.setText(bluetoothScanFragment5.getString(R.string.bluetooth_pair_failure_tip_label));
                        bluetoothScanFragment5.hideScanningAnimation();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public StateObserver(BluetoothScanFragment receiver, int variant) {
        this.variant = variant;
        this.receiver = receiver;
    }
}
