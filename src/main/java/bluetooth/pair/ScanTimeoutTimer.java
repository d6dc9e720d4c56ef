/*
 * onFinish first stops the view model's scanner and cancels its stored timer, then fills
 * foundDevices if needed, and only then runs the timeout callback, so that callback already sees
 * the final list.
 */
package bluetooth.pair;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Ends a scan after 30 seconds and publishes an empty result list if nothing was found. */
public final class ScanTimeoutTimer extends CountDownTimer {
    public final ScanViewModel viewModel;
    public final Function0<Unit> onTimeout;

    public ScanTimeoutTimer(ScanViewModel viewModel, Function0<Unit> onTimeout) {
        // The 1000 ms ticks are ignored; only the finish at 30000 ms acts.
        super(30000L, 1000L);
        this.viewModel = viewModel;
        this.onTimeout = onTimeout;
    }

    @Override
    public void onFinish() {
        viewModel.scanner.stop();
        CountDownTimer timer = viewModel.timer;
        if (timer != null) {
            timer.cancel();
        }
        Collection collection = viewModel.foundDevices.getValue();
        // Null and empty both count as nothing found; a non-empty list is left as is.
        if (collection == null || collection.isEmpty()) {
            viewModel.foundDevices.setValue(new ArrayList<>());
        }
        onTimeout.invoke();
    }

    @Override
    public void onTick(long j) {
    }
}
