/*
 * Click listener shared by two buttons of the batch screen, with the type choosing the action.
 * Type 0 triggers back navigation on the fragment's activity. Any other value opens
 * BatchModeActivity for the devices chosen in the view model.
 */
package app.evtemex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.List;

import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.evteMex.EvteMexFragment;
import life.roehl.home.evteMex.BatchModeActivity;

public final class EvteMexClickListener implements View.OnClickListener {
    public final int type;
    public final EvteMexFragment fragment;

    public EvteMexClickListener(EvteMexFragment evteMexFragment, int i) {
        this.type = i;
        this.fragment = evteMexFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                ComponentActivity activity = fragment.getActivity();
                // getActivity returns null when the fragment is not attached, and in that case the
                // click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                }
                break;
            default:
                EvteMexFragment evteMexFragment = this.fragment;
                Context context = view.getContext();
                List<EvteMexDevice> listFlattenDevices = evteMexFragment.getViewModel().flattenDevices();
                Intent intent = new Intent(context, BatchModeActivity.class);
                // The flattened list must be Serializable at runtime for this cast to succeed.
                // Request code 1 is distinct from the code 2 that BatchTimeClickHandler uses for
                // BatchTimeActivity.
                intent.putExtra("batch_control_devices", (Serializable) listFlattenDevices);
                evteMexFragment.startActivityForResult(intent, 1);
                break;
        }
    }
}
