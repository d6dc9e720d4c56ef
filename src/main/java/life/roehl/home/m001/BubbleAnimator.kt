package life.roehl.home.m001

import android.animation.Animator
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.util.HashMap

import kotlin.random.Random

/**
 * 氣泡動畫的 Lifecycle 管理器，利用 LifecycleObserver 的特性處理 Lifecycle 事件。
 *
 * @param bubbles A set of bubble views
 * @param scopeViews Screen sections that the bubble can stay or move within.
 *	A bubble will be assigned to an individual section at the beginning
 */
class BubbleAnimator(private var bubbles: Array<ImageView>, private val scopeViews: HashMap<ImageView, View>) :
	LifecycleObserver {
	/**
	 * Set by onScreenBlocked so the next resume restarts the bubbles.
	 */
	private var needsRefresh = false
	private var laidOut = false
	/**
	 * Removes itself after the first layout pass, so later layout changes don't restart
	 * animations; laidOut then stays true for good.
	 */
	private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
		override fun onGlobalLayout() {
			laidOut = true
			refresh()
			bubbles.first().viewTreeObserver.removeOnGlobalLayoutListener(this)
		}
	}

	init {
		if (bubbles.isEmpty()) {
			throw IllegalArgumentException("BubbleAnimator has no bubble!")
		}
		// It's a trick. Use the first element to drive the animation start,
		// as GlobalLayoutListener is triggered by layout changing (view resize)
		bubbles.first().viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
	}

	private fun refresh() {
		// Before the first layout the views have no bounds yet, so a resume does nothing unless a
		// pause came first.
		if (laidOut || needsRefresh) {
			for (bubble in bubbles) {
				animateBubble(bubble)
			}
			needsRefresh = false
		}
	}

	/**
	 * An animation launcher, since it needs to animate recursively.
	 * It will animate the bubble around, within the scope view assigned to it.
	 */
	private fun animateBubble(bubble: ImageView) {
		// A bubble with no scope view is skipped and never moves. Bounds are read again on every
		// leg, so a moved scope changes the next target.
		val scopeBounds = scopeViews[bubble]?.let {
			Rect(it.left, it.top, it.right, it.bottom)
		} ?: return
		scopeBounds
			.let {
				// Pick a random target point within the bounds of the scope view
				Pair(Random.nextInt(it.left, it.right), Random.nextInt(it.top, it.bottom))
			}.run {
				bubble.animate().x(first.toFloat()).y(second.toFloat())
					.setDuration(5000L)
					.setListener(object : Animator.AnimatorListener {
						// Each finished 5-second leg starts the next one, so the loop runs without
						// end.
						override fun onAnimationEnd(animation: Animator) {
							animateBubble(bubble)
						}
						
						override fun onAnimationStart(animation: Animator) {}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					}).start()
			}
	}

	@OnLifecycleEvent(Event.ON_PAUSE)
	fun onScreenBlocked() {
		bubbles.forEach { bubble ->
			bubble.animate().setListener(null).cancel()
		}
		needsRefresh = true
	}
	
	@OnLifecycleEvent(Event.ON_DESTROY)
	fun onScreenDestroy() {
		// Drops view references so they can be released once the screen is gone.
		bubbles = arrayOf()
		scopeViews.clear()
	}
	
	@OnLifecycleEvent(Event.ON_RESUME)
	fun onScreenShow() {
		refresh()
	}
}
