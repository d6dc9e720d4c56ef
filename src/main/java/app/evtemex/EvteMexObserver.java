/*
 * Routes three LiveData streams into the fragment's views, with the type choosing the stream. Type
 * 0 shows or hides the loading view. Type 1 replaces the adapter's rows with the posted list. Any
 * other value shows or hides the title, two groups and the first control together. The fragment's
 * adapter must exist before a type 1 value arrives, and panel updates are skipped while binding is
 * null.
 */
package app.evtemex;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.binding.ListPanelBinding;
import life.roehl.home.api.data.device.EvteMexData;
import life.roehl.home.evteMex.EvteMexFragment;
import app.support.ViewUtils;

public final class EvteMexObserver implements Observer {
    public final int type;
    public final EvteMexFragment fragment;

    public EvteMexObserver(EvteMexFragment evteMexFragment, int i) {
        this.type = i;
        this.fragment = evteMexFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        EvteMexAdapter evteMexAdapter = null;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    ViewUtils.showLoading(this.fragment);
                    break;
                } else {
                    ViewUtils.hideLoading(this.fragment);
                    break;
                }
            case 1:
                List<? extends EvteMexData> devices = (List) obj;
                EvteMexAdapter evteMexAdapter2 = this.fragment.adapter;
                if (evteMexAdapter2 != null) {
                    evteMexAdapter = evteMexAdapter2;
                }
                // Throws NullPointerException when the fragment's adapter is still null.
                Objects.requireNonNull(evteMexAdapter);
                // The posted list is copied, so later changes to it do not alter the adapter's
                // rows until the next emission. notifyDataSetChanged then rebinds every row.
                evteMexAdapter.devices = new ArrayList<>(devices);
                evteMexAdapter.notifyDataSetChanged();
                break;
            default:
                Boolean isVisible = (Boolean) obj;
                ListPanelBinding listPanelBinding = this.fragment.binding;
                if (listPanelBinding != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so true shows all four views and false
                    // hides them.
                    listPanelBinding.titleView.setVisibility(isVisible.booleanValue() ? 0 : 8);
                    listPanelBinding.groupA.setVisibility(isVisible.booleanValue() ? 0 : 8);
                    listPanelBinding.groupB.setVisibility(isVisible.booleanValue() ? 0 : 8);
                    ((Group) listPanelBinding.firstControl).setVisibility(!isVisible.booleanValue() ? 8 : 0);
                    break;
                }
                break;
        }
    }
}
