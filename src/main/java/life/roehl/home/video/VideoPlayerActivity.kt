package life.roehl.home.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import network.playerDataSource
import video.ControllerVisibilityListener
import viewbinding.VideoPlayerBinding

/**
 * Plays the video at the "VIDEO_URL" extra (the tutorial video from the account tab) full screen.
 * The close button shows and hides with the player's controls, and closes the screen.
 */
class VideoPlayerActivity : AppCompatActivity() {

    lateinit var binding: VideoPlayerBinding
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.playerView.setControllerVisibilityListener(ControllerVisibilityListener(this))
        binding.btnClose.setOnClickListener(VideoPlayerActivityFinishListener(this))

        val url = intent.getStringExtra("VIDEO_URL")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val exoPlayer = ExoPlayer.Builder(this, DefaultMediaSourceFactory(playerDataSource(this))).build()
        player = exoPlayer
        binding.playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    override fun onDestroy() {
        binding.playerView.player = null
        player?.release()
        player = null
        super.onDestroy()
    }
}
