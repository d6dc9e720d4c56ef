/*
 * No-argument Kotlin function that asks the user to enable Bluetooth from its fragment's activity.
 */
package bluetooth.pair;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnableBluetoothAction extends Lambda implements Function0 {
    public final BluetoothScanFragment fragment;

    public EnableBluetoothAction(BluetoothScanFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing is started; otherwise the result comes
        // back to the activity under request code 101.
        if (activity != null) {
            activity.startActivityForResult(intent, 101);
        }
        return Unit.INSTANCE;
    }
}
