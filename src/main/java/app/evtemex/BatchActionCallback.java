/*
 * Observes batch-action results and forwards them to the fragment, with the int type choosing the
 * case. Type 0 receives a list and has the fragment show it as batch errors. Any other type
 * receives a Boolean and has the fragment show a success message. Both cases read the view model's
 * currentAction when the value arrives and do nothing when it is null.
 */
package app.evtemex;

import androidx.lifecycle.Observer;

import java.util.List;

import life.roehl.home.evteMex.BatchAction;
import life.roehl.home.evteMex.EvteMexFragment;

public final class BatchActionCallback implements Observer {
    public final int type;
    public final EvteMexViewModel presenter;
    public final EvteMexFragment fragment;

    public BatchActionCallback(EvteMexViewModel evteMexViewModel, EvteMexFragment evteMexFragment, int i) {
        this.type = i;
        this.presenter = evteMexViewModel;
        this.fragment = evteMexFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any type other than 0 falls to the default branch, so type 1 and type 5, for example,
        // behave alike.
        switch (this.type) {
            case 0:
                EvteMexViewModel evteMexViewModel = this.presenter;
                EvteMexFragment evteMexFragment = this.fragment;
                List list = (List) obj;
                BatchAction batchAction = evteMexViewModel.currentAction;
                if (batchAction != null) {
                    evteMexFragment.showBatchErrors(batchAction, list);
                    break;
                }
                break;
            default:
                EvteMexViewModel evteMexViewModel2 = this.presenter;
                EvteMexFragment evteMexFragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                BatchAction batchAction2 = evteMexViewModel2.currentAction;
                if (batchAction2 != null) {
                    evteMexFragment2.showSuccessMessage(batchAction2);
                    break;
                }
                break;
        }
    }
}
