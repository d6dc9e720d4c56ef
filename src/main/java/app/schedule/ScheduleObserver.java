/*
 * Observer for the schedule list screen's LiveData, where the action code decides how a value is
 * applied: 0 the loading overlay, 1 edit mode, 2 the full list, 3 a removed position, and any
 * other code an added or edited schedule. Cases 2, 3 and the default write the adapter's public
 * schedules list themselves, issue the notify calls, and refresh the empty state from the
 * resulting count. The default case consumes the fragment's selectedPosition, set before the
 * editor opens, and clears it afterwards.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import life.roehl.home.R;
import life.roehl.home.api.data.device.scheduler.ScheduleData;
import androidx.lifecycle.Observer;
import life.roehl.home.databinding.FragmentScheduleListBinding;
import app.support.ViewUtils;

public final class ScheduleObserver implements Observer<Object> {

    public final int action;
    public final ScheduleListFragment fragment;

    public ScheduleObserver(ScheduleListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                ScheduleListFragment fragment = this.fragment;
                Boolean it = (Boolean)obj;
                int defaultPosition = ScheduleListFragment.DEFAULT_POSITION;
                if (it) {
                    ViewUtils.showLoading(fragment, null, 1);
                } else {
                    ViewUtils.hideLoading(fragment);
                }
                break;
            }
            case 1: {
                ScheduleListFragment fragment = this.fragment;
                Boolean it = (Boolean)obj;
                FragmentScheduleListBinding binding = fragment.binding;
                FloatingActionButton addButton;
                if (binding == null) {
                    addButton = null;
                } else {
                    addButton = (FloatingActionButton) binding.btnAddSchedule;
                }
                if (addButton != null) {
                    // In edit mode the add button is hidden and the toolbar button reads complete
                    // instead of edit; every row is redrawn so it picks up the new mode.
                    addButton.setVisibility(it ? View.GONE : View.VISIBLE);
                }

                ScheduleAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                TextView editButton = null;
                FragmentScheduleListBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    editButton = (TextView) binding2.toolbarTextRightBtn;
                }
                if (editButton != null) {
                    editButton.setText(fragment.getString(!it ? R.string.label_edit : R.string.label_complete));
                }
                break;
            }
            case 2: {
                ScheduleListFragment fragment = this.fragment;
                List it = (List)obj;
                int defaultPosition = ScheduleListFragment.DEFAULT_POSITION;
                fragment.updateEmptyState(it.size());
                ScheduleAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    // A copy is stored, so later changes to the emitted list do not reach the
                    // rows.
                    adapter.schedules = new ArrayList<>(it);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 3: {
                ScheduleListFragment fragment = this.fragment;
                Integer position = (Integer)obj;
                ScheduleAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    // The value is an adapter index and must be in range, or remove throws.
                    int index = position;
                    adapter.schedules.remove(index);
                    // Remove the row and refresh the rows after it
                    adapter.notifyItemRangeRemoved(index, 1);
                    // Example: 5 rows, remove index 1, leaving 4; rows 1 to 3 are marked changed,
                    // a count of 3.
                    adapter.notifyItemRangeChanged(index, adapter.getItemCount() - index);
                }

                ScheduleAdapter adapter2 = fragment.adapter;
                fragment.updateEmptyState(adapter2 != null ? adapter2.getItemCount() : 0);
                break;
            }
            default: {
                ScheduleListFragment fragment = this.fragment;
                ScheduleData it = (ScheduleData)obj;
                int defaultPosition = ScheduleListFragment.DEFAULT_POSITION;
                // A null value is ignored, which lets the reset at the end of this case pass
                // through harmlessly.
                if (it != null) {
                    Integer selectedPosition = fragment.selectedPosition;
                    // Without a recorded position the value is left unapplied.
                    if (selectedPosition != null) {
                        ScheduleAdapter adapter = fragment.adapter;
                        if (adapter != null)  {
                            int index = selectedPosition;
                            // A position past the end means a new schedule was added
                            if (index >= adapter.schedules.size()) {
                                adapter.schedules.add(it);
                                adapter.notifyItemRangeInserted(index, 1);
                            } else {
                                // With 3 rows, position 3 appends while position 1 replaces the
                                // second row.
                                adapter.schedules.set(index, it);
                                adapter.notifyItemRangeChanged(index, 1);
                            }
                        }

                        ScheduleAdapter adapter2 = fragment.adapter;
                        fragment.updateEmptyState(adapter2 != null ? adapter2.getItemCount() : 0);
                        // Clearing both makes each update apply once; the null re-emission is
                        // skipped by the null check above.
                        fragment.selectedPosition = null;
                        fragment.getScheduleViewModel().updatedItem.setValue(null);
                    }
                }
                break;
            }
        }
    }
}
