package video;

import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.ui.c_2;

import life.roehl.home.video.VideoPlayerActivity;

import viewbinding.VideoPlayerBinding;

public final class ControllerVisibilityListener implements c_2.d_2 {
    public final VideoPlayerActivity activity;

    @Override
    public final void b(int visibility) {
        VideoPlayerBinding binding = this.activity.binding;
        ((Group) binding.controllerGroup).setVisibility(visibility);
    }

    public ControllerVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
