/*
 * Shows an intro bottom sheet for the tutorial, with a plain variant and a device variant chosen
 * through `mode`. `onCreateView` inflates the layout, looks up eight child views by id and wraps
 * them with the root in an `AutomationOptionsBinding`, throwing if any view is absent.
 * `onViewCreated` then wires the skip and action views to `DialogButtonListener` with codes 0 and
 * 1. In mode 1 it swaps the texts and animation before playing the animation. Callers must go
 * through `showTutorial` or `showDeviceTutorial`; the second sets `mode` before showing, so the
 * view setup sees the device variant.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.device.state.AutomationOptionsBinding
import base.BaseBottomSheet
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import life.roehl.home.R

class TutorialIntroSheet : BaseBottomSheet() {
    companion object {
        /**
         * With 0, `onViewCreated` keeps the texts and animation from the layout; only a mode of 1
         * replaces them.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Stays null until every lookup in `onCreateView` succeeds; `onViewCreated` skips all wiring
     * while it is null.
     */
    var binding: AutomationOptionsBinding? = null
    @JvmField var onDismiss: (() -> Unit)? = null
    /**
     * Read once in `onViewCreated` and never reset here, so a sheet once shown as the device
     * variant keeps mode 1 if shown again through `showTutorial`.
     */
    var mode = DEFAULT_MODE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own `layoutInflater` and a null parent, so the root's
        // `layout_` attributes are not applied at this point.
        val view = layoutInflater.inflate(R.layout.fragment_guide_intro, null, false)
        // Tracks the first view id that cannot be found, for the error below
        var missingId = R.id.card_action
        // Each lookup is nested inside the previous null check, so the search stops at the first
        // missing view. Because `missingId` is advanced just before each lookup, the throw names
        // that view. For example, if `lottie_light` is absent, `missingId` still holds
        // `R.id.lottie_light` when the exception is built.
        val cardAction = ViewBindings.findChildViewById<View>(view, R.id.card_action) as CardView?
        if (cardAction != null) {
            missingId = R.id.image_device
            val imageDevice = ViewBindings.findChildViewById<View>(view, R.id.image_device) as ImageView?
            if (imageDevice != null) {
                missingId = R.id.lottie_light
                val lottieLight = ViewBindings.findChildViewById<View>(view, R.id.lottie_light) as LottieAnimationView?
                if (lottieLight != null) {
                    missingId = R.id.text_description
                    val textDescription = ViewBindings.findChildViewById<View>(view, R.id.text_description) as TextView?
                    if (textDescription != null) {
                        missingId = R.id.text_detail
                        val textDetail = ViewBindings.findChildViewById<View>(view, R.id.text_detail) as TextView?
                        if (textDetail != null) {
                            missingId = R.id.text_skip
                            val textSkip = ViewBindings.findChildViewById<View>(view, R.id.text_skip) as TextView?
                            if (textSkip != null) {
                                missingId = R.id.text_subtitle
                                val textSubtitle = ViewBindings.findChildViewById<View>(view, R.id.text_subtitle) as TextView?
                                if (textSubtitle != null) {
                                    missingId = R.id.text_title
                                    val textTitle = ViewBindings.findChildViewById<View>(view, R.id.text_title) as TextView?
                                    if (textTitle != null) {
                                        // The cast requires the layout root to be a
                                        // `ConstraintLayout`; any other root type fails here with
                                        // a `ClassCastException`.
                                        val root = view as ConstraintLayout
                                        // The views are passed by position, so their order must
                                        // match the binding's constructor parameters.
                                        binding = AutomationOptionsBinding(
                                            root,
                                            cardAction,
                                            imageDevice,
                                            lottieLight,
                                            textDescription,
                                            textDetail,
                                            textSkip,
                                            textSubtitle,
                                            textTitle
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; `getResourceName` turns the numeric id into
        // its "package:type/name" form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skip gets code 0 and the action card gets code 1, each listener holding a reference to
        // this sheet.
        binding?.let {
            (it.skipText as TextView).setOnClickListener(DialogButtonListener(this, 0))
            (it.actionCard as CardView).setOnClickListener(DialogButtonListener(this, 1))
            // Mode 1 replaces the label, content text and animation resource before the shared
            // `playAnimation` call, so the device variant plays `green_animation` instead of the
            // layout's default.
            if (mode == 1) {
                (it.labelText as TextView).text = context?.getString(R.string.control_device_label)
                (it.contentText as TextView).text = context?.getString(R.string.control_device_content_label)
                (it.animationView as LottieAnimationView).setAnimation(R.raw.green_animation)
            }
            (it.animationView as LottieAnimationView).playAnimation()
        }
    }

    fun showTutorial(m: FragmentManager, tag: String, onDismiss: () -> Unit) {
        super.show(m, tag)
        this.onDismiss = onDismiss
    }

    /**
     * `mode` is set before `show` so that it is already 1 when the view is created.
     */
    fun showDeviceTutorial(m: FragmentManager, tag: String, onDismiss: () -> Unit) {
        mode = 1
        super.show(m, tag)
        this.onDismiss = onDismiss
    }
}
