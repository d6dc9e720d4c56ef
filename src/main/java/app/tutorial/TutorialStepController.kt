/*
 * When invoked, shows one overlay framed around the air-quality connection view, placed from that
 * view's position in the window at call time. It also prepares a `TutorialScrollListener` with a
 * new flag and hands it, with the controller and bindings, to the `ClickHandler` on the overlay's
 * next button, so that listener is set up for the later steps. The skip button uses a
 * `TutorialNavigationListener` with code 2. Each call builds new overlays and a new flag.
 */
package app.tutorial

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.AirQualityBinding
import app.device.state.M001Bindings
import app.notify.ClickHandler
import app.overlay.OverlayController
import app.overlay.OverlayFrame
import app.overlay.TutorialOverlay
import kotlin.jvm.internal.Ref
import life.roehl.home.R

class TutorialStepController(
    val host: TutorialHolder,
    val fragmentActivity: FragmentActivity,
    val binding: M001Bindings
) : () -> Unit {
    override fun invoke() {
        val host = host
        val spacing = fragmentActivity.resources.getDimension(R.dimen.spacing_8dp)

        val dashSize = fragmentActivity.resources.getDimension(R.dimen.tutorial_dashSize_size)
        val radius = fragmentActivity.resources.getDimension(R.dimen.tutorial_frame_radius)
        // A new false flag on each call, so the scroll-triggered tour can be built once for every
        // invocation.
        val shownFlag = Ref.BooleanRef()
        val overlay1View = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_control_1, null)
        val overlayHeight = fragmentActivity.resources.getDimension(R.dimen.tutorial_connection_frame_1_height)
        val overlayWidth = fragmentActivity.resources.getDimension(R.dimen.tutorial_connection_frame_1_width)
        val location = IntArray(2)
        val binding = binding
        (binding.airQualityPanel as AirQualityBinding).connectionView.getLocationInWindow(location)
        // The anchor is the view's top-left plus half the frame, less the spacing. For example, a
        // location of (100, 400), width 200, height 120 and spacing 24 give (100+100-24,
        // 400+60-24) = (176, 436).
        val anchor = PointF(
            (location[0] + (overlayWidth / 2)) - spacing,
            (location[1] + (overlayHeight / 2)) - spacing
        )
        val overlay1 = TutorialOverlay.OverlayBuilder().apply {
            point = anchor
            view = overlay1View
            frame = OverlayFrame(overlayHeight, overlayWidth, radius, dashSize)
        }.build()

        val overlayController = OverlayController.OverlayControllerBuilder(fragmentActivity).apply {
            addOverlays(overlay1)
        }.build()

        // Not attached to any scroll view here; it only reaches `ClickHandler`, which receives it
        // with the controller and bindings.
        val touchLambda = TutorialScrollListener(
            shownFlag,
            host,
            fragmentActivity,
            binding
        )
        val next = overlayController
        overlay1View.findViewById<View>(R.id.text_next).setOnClickListener(ClickHandler((next), binding, touchLambda))

        overlay1View.findViewById<View>(R.id.text_skip).setOnClickListener(TutorialNavigationListener((overlayController), 2))

        overlayController.showStep(0)
    }
}
