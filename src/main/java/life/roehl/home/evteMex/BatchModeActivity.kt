/*
 * Shows three tappable cards over a dimmed window so one batch action can be chosen for the
 * devices passed in the "batch_control_devices" intent extra. The overlay and each card get a
 * BatchModeClickListener tagged with an index, and the view model's loading, success and errors
 * streams each feed a BatchResultCallback tagged the same way. The device list is handed to the
 * view model only after all three observers are attached. The cards then animate in together.
 */
package life.roehl.home.evteMex

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.evtemex.BatchModeClickListener
import app.evtemex.BatchModeViewModel
import app.evtemex.BatchResultCallback
import app.binding.CardsBinding
import app.di.BaseActivity
import life.roehl.home.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.ViewUtils
import life.roehl.home.api.data.device.EvteMexDevice

class BatchModeActivity : BaseActivity() {
  private lateinit var binding: CardsBinding

  val viewModel by viewModel<BatchModeViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = CardsBinding.inflate(
      layoutInflater
    )
    ViewUtils.setWindowBackground(
      this,
      ContextCompat.getColor(
        this,
        R.color.window_dim_color
      )
    )
    setContentView(binding.root)
    // A missing extra, or a value that is not a List, becomes an empty list instead of throwing.
    // The element type is not checked at runtime.
    val devices = intent
      .getSerializableExtra("batch_control_devices") as? List<EvteMexDevice>
      ?: emptyList()
    // The index tells the listener which view was tapped: 0 (INITIAL_STATE) for the overlay, 1 to
    // 3 for the cards.
    binding.overlay.setOnClickListener(
      BatchModeClickListener(
        this,
        INITIAL_STATE
      )
    )
    binding.firstCard.setOnClickListener(
      BatchModeClickListener(
        this,
        1
      )
    )
    binding.secondCard.setOnClickListener(
      BatchModeClickListener(
        this,
        2
      )
    )
    binding.thirdCard.setOnClickListener(
      BatchModeClickListener(
        this,
        3
      )
    )
    viewModel.loading.observe(
      this,
      BatchResultCallback(
        this,
        INITIAL_STATE
      )
    )
    viewModel.success.observe(
      this,
      BatchResultCallback(
        this,
        1
      )
    )
    viewModel.errors.observe(
      this,
      BatchResultCallback(
        this,
        2
      )
    )
    viewModel.devices = devices
    // Cards slide up from 5% of the screen height while fading and scaling in
    val startY = resources.displayMetrics.heightPixels.times(0.05f)
    val alpha = PropertyValuesHolder.ofFloat(
      View.ALPHA,
      0f,
      1f
    )
    val scaleX = PropertyValuesHolder.ofFloat(
      View.SCALE_X,
      0.9f,
      1f
    )
    val scaleY = PropertyValuesHolder.ofFloat(
      View.SCALE_Y,
      0.9f,
      1f
    )
    val translationY = PropertyValuesHolder.ofFloat(
      View.TRANSLATION_Y,
      startY,
      0f
    )
    // All cards share one set of holders, but each gets its own ObjectAnimator. The AnimatorSet
    // starts them all at once after a 100 ms delay.
    listOf(
      binding.firstCard,
      binding.secondCard,
      binding.thirdCard
    )
      .map {
        ObjectAnimator.ofPropertyValuesHolder(
          it,
          alpha,
          scaleX,
          scaleY,
          translationY
        )
      }
      .let {
        AnimatorSet().apply {
          startDelay = 100
          playTogether(it)
          start()
        }
      }
  }

  companion object {
    /**
     * Shared index 0, used both for the overlay's click listener and for the loading observer.
     */
    const val INITIAL_STATE = 0
  }
}
