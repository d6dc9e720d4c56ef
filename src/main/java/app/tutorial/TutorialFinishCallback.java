/*
 * Runs when the tutorial overlay sequence finishes. It hands the activity, the holder's
 * KeyValueStorage and the lifecycle scope to a new ReleaseNoteHandler.
 */
package app.tutorial;

import android.app.Activity;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.overlay.OverlayController;

import app.lobby.tasks.ReleaseNoteHandler;

public final class TutorialFinishCallback implements OverlayController.OnFinishedListener {
    public final LifecycleCoroutineScope callback;
    public final Activity fragmentActivity;
    public final TutorialHolder state;

    public TutorialFinishCallback(TutorialHolder tutorialHolder, Activity activity, LifecycleCoroutineScope callback) {
        this.state = tutorialHolder;
        this.fragmentActivity = activity;
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        // The new handler is not stored, so this listener keeps no reference to it.
        new ReleaseNoteHandler(this.fragmentActivity, this.state.config, this.callback);
    }
}
