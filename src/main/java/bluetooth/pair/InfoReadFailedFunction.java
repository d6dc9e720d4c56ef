package bluetooth.pair;

import android.widget.TextView;

import app.binding.ScanPanelBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import life.roehl.home.pair.PairStatus;
import ui.FragmentUtils;

/**
 * Callable reference to the fragment's onInfoReadFailed. It shows the status text, refreshes the
 * fragment and reports a device disconnect.
 */
public final class InfoReadFailedFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        BluetoothScanFragment receiver = (BluetoothScanFragment) this.receiver;
        ScanPanelBinding binding = receiver.binding;
        TextView view;
        if (binding == null) {
            view = null;
        } else {
            view = binding.statusText;
        }
        if (view != null) {
            view.setVisibility(0);
        }
        FragmentUtils.refresh(receiver);
        // postValue, unlike setValue, may be called from any thread.
        receiver.getViewModel().pairStatus.postValue(PairStatus.DEVICE_DISCONNECT);
        return Unit.INSTANCE;
    }

    public InfoReadFailedFunction(Object obj) {
        super(0, obj, BluetoothScanFragment.class, "onInfoReadFailed", "onInfoReadFailed()V", 0);
    }
}
