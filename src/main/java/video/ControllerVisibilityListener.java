/*
 * Shows and hides the video activity's controller group together with the player's built-in
 * controls, copying each visibility value the player reports.
 */
package video;

import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import life.roehl.home.video.VideoPlayerActivity;

import viewbinding.VideoPlayerBinding;

public final class ControllerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {
    public final VideoPlayerActivity activity;

    @Override
    public final void onVisibilityChanged(int visibility) {
        // The activity's binding is read on every callback, so it must be set before the
        // controller first changes visibility.
        VideoPlayerBinding binding = this.activity.binding;
        ((Group) binding.controllerGroup).setVisibility(visibility);
    }

    public ControllerVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
