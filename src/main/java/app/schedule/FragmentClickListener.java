/*
 * Click handler for the schedule list screen, with one instance per button told apart by the
 * action code given at construction. Code 0 goes back through the host activity, code 1 opens the
 * editor for a new schedule or shows a limit alert, and any other code flips the view model's
 * editMode, which the list observers react to.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import dialog.SimpleDialog;
import life.roehl.home.R;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;
    public final ScheduleListFragment fragment;

    public FragmentClickListener(ScheduleListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Fragment fragment = this.fragment;
                int defaultPosition = ScheduleListFragment.DEFAULT_POSITION;
                ComponentActivity activity = fragment.getActivity();
                // Without an attached activity the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1: {
                ScheduleListFragment fragment = this.fragment;
                ScheduleAdapter adapter = fragment.adapter;
                // The new schedule's position is the current item count, one past the last row;
                // with 3 schedules it is 3, which the list observer later treats as an append. A
                // missing adapter counts as 0 items.
                int newPosition = (adapter == null ? 0 : adapter.getItemCount());
                ScheduleAdapter adapter2 = fragment.adapter;
                // At most 8 schedules can be added
                if ((adapter2 != null ? adapter2.getItemCount() : 0) < 8) {
                    // Recorded before the editor opens so the saved result can later be placed at
                    // this position.
                    fragment.selectedPosition = newPosition;
                    fragment.showScheduleEditor(fragment.orgId, fragment.deviceId, null);
                } else {
                    // The alert uses the clicked view's context and has a single button that only
                    // closes it.
                    SimpleDialog dialog = new SimpleDialog(view.getContext());
                    dialog.showTitle(fragment.getString(R.string.schedule_limit_alert));
                    String str = fragment.getString(R.string.schedule_limit_alert_message);
                    TextView messageView = dialog.findViewById(R.id.txt_message);
                    messageView.setText(str);
                    SimpleDialog.setPositiveButtonDefault(dialog, null, new DismissDialogAction(dialog), 1);
                    dialog.show();
                }
                break;
            }
            default: {
                ScheduleListFragment fragment = this.fragment;
                int defaultPosition = ScheduleListFragment.DEFAULT_POSITION;
                // An editMode that is not yet set counts as false, so the first press turns edit
                // mode on.
                Boolean bool = fragment.getScheduleViewModel().editMode.getValue();
                if (bool == null) {
                    bool = false;
                }
                fragment.getScheduleViewModel().editMode.setValue(!bool);
                break;
            }
        }
    }
}
