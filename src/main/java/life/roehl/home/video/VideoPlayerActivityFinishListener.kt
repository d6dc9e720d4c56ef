/*
 * A click handler, written as a Kotlin function, that finishes the given video activity whenever
 * its view is tapped.
 */
package life.roehl.home.video

import android.view.View

class VideoPlayerActivityFinishListener(private val activity: VideoPlayerActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.finish()
    }
}
