/*
 * Watches a `NestedScrollView` and, the first time it reaches the bottom, builds and starts a
 * seven-step overlay tour of the device controls. The `shownFlag` box is shared with whoever
 * created the listener, and flipping it makes later scroll events do nothing. Each step inflates
 * its own layout, gets a frame sized from dimension resources and targets one view from
 * `controls`. All seven steps go into one `OverlayController` in display order. The next and skip
 * buttons of every step share two `TutorialNavigationListener` instances bound to that controller.
 */
package app.tutorial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import app.binding.BaseFunctionPanelBinding
import app.device.state.M001Bindings
import app.overlay.OverlayController
import app.overlay.OverlayFrame
import app.overlay.TutorialOverlay
import kotlin.jvm.internal.Ref
import life.roehl.home.R

/**
 * `shownFlag` is a mutable box, so setting it here also changes the value any other holder of the
 * same `Ref` sees.
 */
class TutorialScrollListener(
    val shownFlag: Ref.BooleanRef,
    _host: TutorialHolder,
    val activity: Activity,
    val controls: M001Bindings
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val shownFlag = shownFlag
        val activity = activity
        val controls = controls
        // `canScrollVertically(1)` is false once the content cannot scroll further down. The flag
        // is set before any building, so a scroll event arriving during setup cannot start a
        // second tour.
        if (!v.canScrollVertically(1) && !shownFlag.element) {
            shownFlag.element = true
            val stopSize = activity.resources.getDimension(R.dimen.tutorial_dashSize_size)
            val radius = activity.resources.getDimension(R.dimen.tutorial_frame_radius)
            // Holds the full screen width in pixels, not a margin; `wide` below is derived from
            // it.
            val margin = activity.resources.getDisplayMetrics().widthPixels.toFloat()
            val gap = activity.resources.getDimension(R.dimen.spacing_8dp)
            val side = activity.resources.getDimension(R.dimen.tutorial_connection_frame_2_size)
            val overlay1View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_2, null)
            val overlay1 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay1View
                // A square frame of `side` by `side`, given as height, width, corner radius and
                // dash size in the same order used by the other frames.
                frame = OverlayFrame(side, side, radius, stopSize)
                addTarget(controls.switchElemental as View)
            }.build()

            val height = activity.resources.getDimension(R.dimen.tutorial_connection_frame_3_height)
            // Screen width less one gap on each side. If the gap resolved to 24px on a 1080px-wide
            // screen, `wide` would be 1080 - 48 = 1032.
            val wide = margin - (gap * 2)
            val overlay2View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_3, null)
            val overlay2 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay2View
                frame = OverlayFrame(height, wide, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).airflowPanel.viewModeBg)
            }.build()

            val overlay3View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_4, null)
            val overlay3 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay3View
                frame = OverlayFrame(height, wide, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).airflowPanel.flowSettingLayout)
            }.build()

            // Steps four to seven share this fixed-size frame around the lock, scheduler, timer
            // and report buttons.
            val height2 = activity.resources.getDimension(R.dimen.tutorial_connection_frame_5_height)
            val wide2 = activity.resources.getDimension(R.dimen.tutorial_connection_frame_5_width)
            val overlay4View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_5, null)
            val overlay4 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay4View
                frame = OverlayFrame(height2, wide2, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).safetyLockButton.rootLayout)
            }.build()

            val overlay5View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_6, null)
            val overlay5 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay5View
                frame = OverlayFrame(height2, wide2, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).schedulerButton.rootLayout)
            }.build()

            val overlay6View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_7, null)
            val overlay6 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay6View
                frame = OverlayFrame(height2, wide2, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).timerButton.rootLayout)
            }.build()

            val overlay7View = LayoutInflater.from(activity).inflate(R.layout.tutorial_control_8, null)
            val overlay7 = TutorialOverlay.OverlayBuilder().apply {
                view = overlay7View
                frame = OverlayFrame(height2, wide2, radius, stopSize)
                addTarget((controls.functionPanel as BaseFunctionPanelBinding).reportButton.rootLayout)
            }.build()

            // The argument order sets the step order, so step 0 is the switch and step 6 is the
            // report button.
            val controller = OverlayController.OverlayControllerBuilder(activity).apply {
                addOverlays(overlay1, overlay2, overlay3, overlay4, overlay5, overlay6, overlay7)
            }.build()
            // The two listeners differ only in the integer passed with the controller, and the
            // same instance is shared by every step.
            val nextLambda = TutorialNavigationListener((controller), 3)
            val skipLambda = TutorialNavigationListener((controller), 4)
            // `findViewById` returns null for a layout without that id, and the `?.` call then
            // leaves that button unwired.
            for (overlayView in listOf(overlay1View, overlay2View, overlay3View, overlay4View, overlay5View, overlay6View, overlay7View)) {
                (overlayView.findViewById(R.id.text_next) as View?)?.setOnClickListener(nextLambda)
                (overlayView.findViewById(R.id.text_skip) as View?)?.setOnClickListener((skipLambda))
            }

            // Starts at the first overlay; advancing past it depends on the listeners set above.
            controller.showStep(0)
        }
    }
}
