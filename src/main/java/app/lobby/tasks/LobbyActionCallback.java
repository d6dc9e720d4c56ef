/*
 * Automation editor listener for LobbyActionActivity. Closing the editor finishes the activity.
 */
package app.lobby.tasks;

import app.automation.AutomationEditorFragment;
import life.roehl.home.api.data.automation.Automation;
import life.roehl.home.lobby.LobbyActionActivity;

public final class LobbyActionCallback implements AutomationEditorFragment.AutomationEditorListener {
    public final LobbyActionActivity activity;

    public LobbyActionCallback(final LobbyActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // finish() ends the whole activity rather than only the editor fragment.
        this.activity.finish();
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onSave(final Automation p0) {
    }
}
