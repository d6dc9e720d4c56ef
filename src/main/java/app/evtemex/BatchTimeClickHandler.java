/*
 * Click handler, as a one-argument Kotlin function taking the clicked View, that opens
 * BatchTimeActivity for the devices currently chosen in the view model. It returns Unit so Kotlin
 * callers can use it as a click lambda.
 */
package app.evtemex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.evteMex.EvteMexFragment;
import life.roehl.home.evteMex.time.BatchTimeActivity;

public final class BatchTimeClickHandler extends Lambda implements Function1 {
    public final EvteMexFragment fragment;

    public BatchTimeClickHandler(EvteMexFragment evteMexFragment) {
        super(1);
        this.fragment = evteMexFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Fragment fragment = this.fragment;
        Context context = view.getContext();
        EvteMexFragment evteMexFragment = this.fragment;
        List<EvteMexDevice> listFlattenDevices = evteMexFragment.getViewModel().flattenDevices();
        Intent intent = new Intent(context, BatchTimeActivity.class);
        // The flattened device list travels as a Serializable extra, so the list must be
        // Serializable at runtime or this cast fails. Request code 2 differs from the code 1 that
        // EvteMexClickListener uses for BatchModeActivity.
        intent.putExtra("batch_control_devices", (Serializable) listFlattenDevices);
        fragment.startActivityForResult(intent, 2);
        return Unit.INSTANCE;
    }
}
