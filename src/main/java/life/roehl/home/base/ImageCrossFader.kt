/*
 * Cross-fades between two stacked ImageViews: the switcher fades the outgoing child out and the
 * incoming one in. A caller builds an ImageLoadListener for the hidden ImageView and passes it to
 * a Glide request; once the image is ready, the listener posts showNext() so that view fades in.
 * The shared fadeRunnable holds the last queued switch, and each new listener cancels it on its
 * own imageView before queuing another.
 */
package life.roehl.home.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageCrossFader(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    var fadeRunnable: Runnable? = null
    var label: String? = null

    init {
        val anim_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        setInAnimation(anim_in)
        val anim_out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        setOutAnimation(anim_out)
        addView(ImageView(context))
        // Exactly two children, so each showNext() alternates between them.
        addView(ImageView(context))
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Only the first child starts out visible
        child?.visibility = if (childCount == 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    inner class ImageLoadListener(
        val imageView: ImageView
    ) : RequestListener<Drawable> {

        init {
            // Drops a switch still queued on this view, so a superseded load cannot flip the
            // views.
            fadeRunnable?.let { imageView.removeCallbacks(it) }
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val ndrawable = (resource as Drawable)
            fadeRunnable = Runnable { showNext() }
            imageView.post(fadeRunnable)

            // Returning false lets Glide still place the drawable into the target.
            return false
        }

    }
}
