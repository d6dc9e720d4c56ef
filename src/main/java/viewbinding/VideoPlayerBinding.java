/*
 * Typed view references for the video player screen, built by inflate or bind. bind looks up the
 * player view, the controls group and the close button in that order. It throws with the resource
 * name of the first one that is absent, so a caller never gets a binding with a null view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import life.roehl.home.R;

/**
 * View binding of activity_video_player: the player view and the close button, grouped in
 * controller_group so that it shows and hides with the player's controls.
 */
public final class VideoPlayerBinding {

    public final ConstraintLayout rootView;

    public final StyledPlayerView playerView;

    /**
     * A ConstraintLayout Group is a view in the hierarchy, so it is found by id like the others.
     * The views it refers to are not stored in this binding.
     */
    public final Group controllerGroup;

    public final ImageView btnClose;

    public VideoPlayerBinding(ConstraintLayout rootView, StyledPlayerView playerView,
                              Group controllerGroup, ImageView btnClose) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.controllerGroup = controllerGroup;
        this.btnClose = btnClose;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // caller attaches the root somewhere.
        return bind(inflater.inflate(R.layout.activity_video_player, null, false));
    }

    public static VideoPlayerBinding bind(View rootView) {
        // id records the lookup in progress so that the throw after the labelled block can name
        // the missing view.
        int id;
        missingId: {
            id = R.id.player_view;
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.controller_group;
            Group controllerGroup = ViewBindings.findChildViewById(rootView, id);
            if (controllerGroup == null) {
                break missingId;
            }
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            return new VideoPlayerBinding((ConstraintLayout) rootView, playerView, controllerGroup, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
