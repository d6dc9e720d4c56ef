/*
 * Shows a scheduler card and a timer card over a dimmed window for the devices passed in the
 * "batch_control_devices" extra. Tapping the background goes back. Tapping a card hands the device
 * list and the card's index to a BatchTimeClickListener. The two callback fields turn outcomes
 * from the schedule fragment and the timer dialog into this activity's result, then close it. Each
 * result carries a result code (RESULT_OK, or 99999 on errors) and a BatchAction under
 * "BATCH_ACTION". Error results also carry the error list under "BATCH_FAILED_DEVICE".
 */
package life.roehl.home.evteMex.time

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import app.batchtime.click.BatchTimeClickListener
import databinding.ActivityBatchTimeBinding
import app.di.BaseActivity
import life.roehl.home.R
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.evteMex.BatchAction
import life.roehl.home.api.data.device.EvteMexDevice
import app.schedule.ScheduleSettingFragment
import app.support.ViewUtils
import app.timer.ui.TimerSettingDialog

class BatchTimeActivity : BaseActivity() {

  private lateinit var binding: ActivityBatchTimeBinding

  @JvmField val timerCallback: TimerSettingDialog.TimerCallback = TimerCallbackImpl()

  @JvmField val schedulerCallback: ScheduleSettingFragment.ScheduleListener = SchedulerCallbackImpl()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityBatchTimeBinding.inflate(layoutInflater)
    ViewUtils.setWindowBackground(
      this,
      ContextCompat.getColor(this, R.color.window_dim_color)
    )
    setContentView(binding.root);

    // A missing extra, or a value that is not a List, gives an empty device list.
    val evteMexDevices = intent.getSerializableExtra(
      "batch_control_devices"
    ) as? List<EvteMexDevice>
      ?: emptyList()
    // Routing the tap through the back dispatcher means any registered back callbacks run, just as
    // on a real back press.
    binding.viewBackground.setOnClickListener {
      onBackPressedDispatcher.onBackPressed()
    }
    // Index 0 (INITIAL_STATE) marks the scheduler card and index 1 marks the timer card.
    binding.cardScheduler.setOnClickListener(
      BatchTimeClickListener(
        this,
        evteMexDevices,
        INITIAL_STATE
      )
    )
    binding.cardTimer.setOnClickListener(
      BatchTimeClickListener(
        this,
        evteMexDevices,
        1
      )
    )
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
    // Both cards share the same property holders. They start together after 100 ms, sliding up
    // from the 5% offset, for example 100 px on a 2000 px screen.
    listOf(
      binding.cardScheduler,
      binding.cardTimer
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

  /**
   * onSaved reports SCHEDULER_OPEN and onDismissed reports SCHEDULER_CLEAR, both with RESULT_OK.
   * The error paths pair 99999 with SCHEDULER_CLEAR for partial errors and with SCHEDULER_OPEN for
   * full errors.
   */
  private inner class SchedulerCallbackImpl : ScheduleSettingFragment.ScheduleListener {
    override fun onSaved(data: ScheduleData) {
      setResult(
        RESULT_OK,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.SCHEDULER_OPEN as Parcelable
          )
      )
      finish()
    }

    override fun onDismissed() {
      setResult(
        RESULT_OK,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.SCHEDULER_CLEAR as Parcelable
          )
      )
      finish()
    }

    // Result code 99999 reports devices on which the batch action failed
    override fun onPartialErrors(errors: List<BatchErrorV2>) {
      // If the runtime list does not implement Serializable, the safe cast yields null, so the
      // extra is stored as null.
      setResult(
        99999,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.SCHEDULER_CLEAR as Parcelable
          )
          .putExtra("BATCH_FAILED_DEVICE", errors as? java.io.Serializable)
      )
      finish()
    }

    override fun onErrors(errors: List<BatchErrorV2>) {
      setResult(
        99999,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.SCHEDULER_OPEN as Parcelable
          )
          .putExtra("BATCH_FAILED_DEVICE", errors as? java.io.Serializable)
      )
      finish()
    }
  }

  /**
   * Only onTimerSet, onTimerCleared and onErrors set a result and finish; onDismiss
   * leaves the screen open.
   */
  private inner class TimerCallbackImpl : TimerSettingDialog.TimerCallback {
    override fun onDismiss() {
    }

    /**
     * A null errors list passes through the safe cast unchanged, so the failed-device extra can be
     * null.
     */
    override fun onErrors(errors: List<BatchErrorV2>?) {
      setResult(
        99999,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.TIMER_OPEN as Parcelable
          )
          .putExtra("BATCH_FAILED_DEVICE", errors as? java.io.Serializable)
      )
      finish()
    }

    /**
     * The result carries only TIMER_OPEN; neither timerData nor originState is put into the
     * returned intent.
     */
    override fun onTimerSet(timerData: TimerData?, originState: Int) {
      setResult(
        RESULT_OK,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.TIMER_OPEN as Parcelable
          )
      )
      finish()
    }

    override fun onTimerCleared() {
      setResult(
        RESULT_OK,
        Intent()
          .putExtra(
            "BATCH_ACTION",
            BatchAction.TIMER_CLEAR as Parcelable
          )
      )
      finish()
    }
  }

  companion object {
    /**
     * Index 0 passed to the scheduler card's click listener.
     */
    const val INITIAL_STATE = 0
  }
}
