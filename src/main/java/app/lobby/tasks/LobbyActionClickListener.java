/*
 * Click listener whose mode selects the action. Modes 0 and 1 finish the LobbyActionActivity, and
 * any other mode starts CreateOrgActivity for a result.
 */
package app.lobby.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import life.roehl.home.lobby.LobbyActionActivity;
import life.roehl.home.organization.CreateOrgActivity;

public final class LobbyActionClickListener implements View.OnClickListener
{
    public final int mode;
    public final LobbyActionActivity activity;
    
    public LobbyActionClickListener(final LobbyActionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // The mode is fixed at construction, so each listener instance always performs the same
        // action.
        switch (this.mode) {
            case 0: {
                final Activity activity = this.activity;
                activity.finish();
                return;
            }
            case 1: {
                final Activity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                final FragmentActivity activity = this.activity;
                // Any mode other than 0 or 1, such as 2 or -1, lands here. The outcome returns to
                // this activity under request code 0.
                activity.startActivityForResult(new Intent(activity, CreateOrgActivity.class), 0);
                return;
            }
        }
    }
}
