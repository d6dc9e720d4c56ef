/*
 * Click handler, as a one-argument Kotlin function, that sets the safety lock for all devices in
 * the view model's flattened selection in a single batch request. The selected state of the
 * binding's firstIcon picks the direction. When it is selected, the handler sends lock on with
 * SAFETY_LOCK_ON; otherwise it sends lock off with SAFETY_LOCK_OFF.
 */
package app.evtemex;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.binding.ListPanelBinding;
import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import life.roehl.home.evteMex.BatchAction;
import life.roehl.home.evteMex.EvteMexFragment;

public final class SafetyLockToggleHandler extends Lambda implements Function1 {
    public final ListPanelBinding binding;
    public final EvteMexFragment fragment;

    public SafetyLockToggleHandler(ListPanelBinding listPanelBinding, EvteMexFragment evteMexFragment) {
        super(1);
        this.binding = listPanelBinding;
        this.fragment = evteMexFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // The icon state is read at click time, so a tap sends the request that matches
        // firstIcon's current selected flag.
        if (this.binding.firstIcon.isSelected()) {
            EvteMexViewModel viewModel = this.fragment.getViewModel();
            List<EvteMexDevice> devices = viewModel.flattenDevices();
            // When the selection has no devices, no request is sent.
            if (!devices.isEmpty()) {
                // only the safety lock flag is set, all other settings keep their defaults (mode MANUAL)
                viewModel.sendBatchSetting(devices,
                        new M001V2ConfigSetting(null, null, null, null, null, null, M001UserMode.MANUAL, null, null, Boolean.TRUE,
                        null, null, null), BatchAction.SAFETY_LOCK_ON);
            }
        } else {
            EvteMexViewModel viewModel = this.fragment.getViewModel();
            List<EvteMexDevice> devices = viewModel.flattenDevices();
            if (!devices.isEmpty()) {
                // This is the same setting as the on branch, with the tenth argument, the safety
                // lock flag, set to FALSE and the eighth, the power flag, left null.
                viewModel.sendBatchSetting(devices,
                        new M001V2ConfigSetting(null, null, null, null, null, null, M001UserMode.MANUAL, null, null, Boolean.FALSE,
                        null, null, null), BatchAction.SAFETY_LOCK_OFF);
            }
        }
        return Unit.INSTANCE;
    }
}
