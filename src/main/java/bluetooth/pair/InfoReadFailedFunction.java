/*
 * Kotlin function reference bound to a BluetoothScanFragment; invoking it runs the failure
 * handling directly on the receiver the reference holds.
 */
package bluetooth.pair;

import android.widget.TextView;

import app.binding.FragmentScanDeviceBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import life.roehl.home.pair.PairStatus;
import ui.FragmentUtils;

/**
 * Callable reference to the fragment's onInfoReadFailed. It shows the status text, dismisses the
 * loading dialog and reports a device disconnect.
 */
public final class InfoReadFailedFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        BluetoothScanFragment receiver = (BluetoothScanFragment) this.receiver;
        FragmentScanDeviceBinding binding = receiver.binding;
        TextView view;
        // A null binding only skips the status text; the loading dialog is still dismissed and the
        // state still posted.
        if (binding == null) {
            view = null;
        } else {
            view = binding.statusText;
        }
        if (view != null) {
            view.setVisibility(0);
        }
        FragmentUtils.dismissLoading(receiver);
        receiver.getInfoViewModel().getPairState().postValue(PairStatus.DEVICE_DISCONNECT);
        return Unit.INSTANCE;
    }

    public InfoReadFailedFunction(Object obj) {
        // Arity 0, the bound fragment, and the owner class, name and JVM signature this reference
        // reports.
        super(0, obj, BluetoothScanFragment.class, "onInfoReadFailed", "onInfoReadFailed()V", 0);
    }
}
