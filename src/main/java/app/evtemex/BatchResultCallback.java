/*
 * Observes the batch view model and turns each emitted value into a screen update or a finished
 * activity, with the constructor's action code saying how to read the value. Code 0 treats it as a
 * loading flag. Code 1 ends with RESULT_OK. Any other code treats the value as the list of failed
 * devices and ends with code 99999.
 */
package app.evtemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.lifecycle.Observer;

import java.io.Serializable;
import java.util.List;

import app.di.BaseActivity;

import life.roehl.home.evteMex.BatchModeActivity;

public final class BatchResultCallback implements Observer {
    public final int action;
    public final BatchModeActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // Shows or hides the loading dialog
                if ((Boolean) obj) {
                    activity.showLoadingDialog("");
                    return;
                } else {
                    activity.dismissLoadingDialog();
                    return;
                }
            case 1:
                Intent resultData = new Intent();
                // currentAction is read when the value arrives, so the result carries whatever
                // action the view model last stored.
                resultData.putExtra("BATCH_ACTION", (Parcelable) activity.getViewModel().currentAction);
                activity.setResult(Activity.RESULT_OK, resultData);
                activity.finish();
                return;
            default:
                Intent resultData2 = new Intent();
                resultData2.putExtra("BATCH_ACTION", (Parcelable) activity.getViewModel().currentAction);
                List failedDevices = (List) obj;
                // The list is attached only when its runtime class is Serializable; otherwise the
                // extra is put with a null value.
                resultData2.putExtra("BATCH_FAILED_DEVICE", failedDevices instanceof Serializable ? (Serializable) failedDevices : null);
                // This custom code is not RESULT_OK, so the caller can tell this branch apart from
                // the success branch.
                activity.setResult(99999, resultData2);
                activity.finish();
                return;
        }
    }

    public BatchResultCallback(BatchModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
