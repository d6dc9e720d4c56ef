/*
 * Handles clicks on the batch mode screen, and the action code given to the constructor picks the
 * branch. Code 0 closes the activity. Codes 1 and 2, and any other value, each pass the view
 * model's whole device list to sendBatchSetting with one mode config and a BatchAction tag. All
 * three mode branches follow the same steps: read the list, stop if it is null or empty, then
 * send.
 */
package app.evtemex;

import android.view.View;

import java.util.List;

import life.roehl.home.api.data.device.Airflow;
import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import life.roehl.home.evteMex.BatchAction;
import life.roehl.home.evteMex.BatchModeActivity;

public final class BatchModeClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2, negatives included, falls to the default branch, so an
     * unexpected code sends the strong-mode setting instead of doing nothing.
     */
    public final int action;
    public final BatchModeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1: {
                /**
                 * Set devices to auto mode
                 */
                BatchModeViewModel viewModel = this.activity.getViewModel();
                List<EvteMexDevice> devices = viewModel.devices;
                // When the list is null or empty nothing is sent and the click has no effect; the
                // activity stays open.
                if (devices != null && !devices.isEmpty()) {
                    // Unlike the other two mode branches, this one leaves the Airflow argument
                    // null and passes TRUE as the second argument.
                    viewModel.sendBatchSetting(devices, new M001V2ConfigSetting(null, Boolean.TRUE, null, null, null, null, M001UserMode.AUTO, null, null, null, null, null, null), BatchAction.MODE_AUTO);
                }
                return;
            }
            case 2: {
                /**
                 * Set devices to sleep mode
                 */
                BatchModeViewModel viewModel2 = this.activity.getViewModel();
                List<EvteMexDevice> devices2 = viewModel2.devices;
                if (devices2 != null && !devices2.isEmpty()) {
                    // Compared with the default branch, only the Airflow value (5 here, 70 there),
                    // the user mode and the BatchAction tag change.
                    viewModel2.sendBatchSetting(devices2, new M001V2ConfigSetting(new Airflow(5), Boolean.FALSE, null, null, null, null, M001UserMode.SLEEP, null, null, null, null, null, null), BatchAction.MODE_SLEEP);
                }
                return;
            }
            default: {
                /**
                 * Set devices to strong mode
                 */
                BatchModeViewModel viewModel3 = this.activity.getViewModel();
                List<EvteMexDevice> devices3 = viewModel3.devices;
                if (devices3 != null && !devices3.isEmpty()) {
                    viewModel3.sendBatchSetting(devices3, new M001V2ConfigSetting(new Airflow(70), Boolean.FALSE, null, null, null, null, M001UserMode.STRONG, null, null, null, null, null, null), BatchAction.MODE_STRONG);
                }
                return;
            }
        }
    }

    public BatchModeClickListener(BatchModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
