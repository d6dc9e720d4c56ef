package app.overlay

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Shows tutorial steps one at a time over the whole activity window. Showing a step past the last
 * one finishes the tutorial.
 */
class OverlayController private constructor(
    val activity: Activity,
    val overlays: List<TutorialOverlay>,
    val onFinished: OnFinishedListener?,
) {
    fun interface OnFinishedListener {
        fun onFinished()
    }

    /** Index of the step on screen; -1 before the first one. */
    @JvmField
    var currentStep = -1
    private var shownView: View? = null

    fun showStep(step: Int) {
        dismissOverlay()
        if (step !in overlays.indices) {
            finish()
            return
        }
        currentStep = step
        val root = activity.window.decorView as ViewGroup
        shownView = overlays[step].createView(activity).also {
            root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /** Removes the step on screen without ending the tutorial. */
    fun dismissOverlay() {
        shownView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        shownView = null
    }

    fun finish() {
        dismissOverlay()
        onFinished?.onFinished()
    }

    class OverlayControllerBuilder(val activity: Activity) {
        private val overlays = mutableListOf<TutorialOverlay>()
        @JvmField var onFinished: OnFinishedListener? = null

        fun addOverlays(vararg overlay: TutorialOverlay) {
            overlays.addAll(overlay)
        }

        fun build() = OverlayController(activity, overlays.toList(), onFinished)
    }
}
