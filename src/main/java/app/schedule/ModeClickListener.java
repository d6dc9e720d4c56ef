/*
 * Click handler for the schedule editor, where the action code picks the effect: 0 closes the
 * editor, 1 to 3 select sleep mode, 4 to 6 select strong mode, 7 asks for confirmation before
 * clearing, and 8, 9 or any other code selects auto mode. Several codes map to the same mode, so
 * several views can be wired to one mode, each through its own instance.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import dialog.SimpleDialog;
import life.roehl.home.R;
import life.roehl.home.api.data.device.m001.M001UserMode;

public final class ModeClickListener implements View.OnClickListener {

    public final int action;
    public final ScheduleSettingFragment fragment;

    public ModeClickListener(ScheduleSettingFragment fragment, int action) {
        this.action = action;
        // The switch has only a default branch, so the fragment is stored for every action code.
        switch (action) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.dismiss();
                break;
            }
            // Codes 1, 2 and 3 behave identically; changing the mode they select means changing
            // all three cases.
            case 1: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.SLEEP);
                break;
            }
            case 2: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.SLEEP);
                break;
            }
            case 3: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.SLEEP);
                break;
            }
            // Codes 4, 5 and 6 all set STRONG.
            case 4: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.STRONG);
                break;
            }
            case 5: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.STRONG);
                break;
            }
            case 6: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.STRONG);
                break;
            }
            // Clear confirmation: nothing is shown when the fragment has no activity, since the
            // dialog needs it as its context.
            case 7: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    SimpleDialog dialog = new SimpleDialog(activity);
                    dialog.showTitle(fragment.getString(R.string.batch_scheduler_clear_title));
                    String string = fragment.getString(R.string.batch_scheduler_clear_content);
                    TextView messageView = dialog.findViewById(R.id.txt_message);
                    messageView.setText(string);
                    // The confirm button gets a DismissClickHandler built from the fragment and
                    // this dialog; the cancel button gets no callback of its own.
                    dialog.setPositiveButton(fragment.getString(R.string.label_delete_confirm), new DismissClickHandler(fragment, dialog));
                    SimpleDialog.setNegativeButtonDefault(dialog, fragment.getString(R.string.label_cancel), null, 2);
                    dialog.show();
                }
                break;
            }
            case 8: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.AUTO);
                break;
            }
            case 9: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.AUTO);
                break;
            }
            // Codes 8, 9 and any code not matched above fall through to AUTO.
            default: {
                ScheduleSettingFragment fragment = this.fragment;
                int initialState = ScheduleSettingFragment.INITIAL_STATE;
                fragment.setMode(M001UserMode.AUTO);
                break;
            }
        }
    }
}
