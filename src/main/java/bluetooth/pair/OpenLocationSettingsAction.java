/*
 * No-argument Kotlin function that opens the system location settings from its fragment's
 * activity.
 */
package bluetooth.pair;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenLocationSettingsAction extends Lambda implements Function0 {
    public final BluetoothScanFragment fragment;

    public OpenLocationSettingsAction(BluetoothScanFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing opens; otherwise the result comes back
        // to the activity under request code 102.
        if (activity != null) {
            activity.startActivityForResult(intent, 102);
        }
        return Unit.INSTANCE;
    }
}
