/*
 * Shows the hidden-entrance screen inside the base activity's container, reading a device id and
 * org id from the launching intent. The entrance button pushes a HiddenEntranceFragment onto the
 * back stack with both ids as arguments, and onBackPressed restores the toolbar when the last such
 * fragment is popped. The timer button opens a timer dialog seeded with the view model's current
 * timer data, and the dialog reports back through timerListener, which rewrites the timer text.
 * The view model loads data only when both ids are present.
 */
package life.roehl.home.m001

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.di.BaseActivity2

import databinding.ActivityDeviceHiddenBinding

import life.roehl.home.login.HiddenEntranceFragment

import app.support.ViewUtils.setStatusBarColor

import life.roehl.home.R
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2

import observers.DeviceLoadingObserver
import observers.TimerDataObserver

import org.koin.androidx.viewmodel.ext.android.viewModel

import timer.DeviceHiddenViewModel
import app.timer.ui.TimerSettingDialog as TimerDialog

class DeviceHiddenActivity : BaseActivity2() {
	private val pageTag = "DeviceHiddenActivity"
	private lateinit var binding: ActivityDeviceHiddenBinding
	private var deviceId: String? = null
	private var orgId: String? = null
	private val viewModel: DeviceHiddenViewModel by viewModel()
	/**
	 * Receives results from the timer dialog; a cleared timer passes null so updateTimerText falls
	 * back to the cancel_schedule string.
	 */
	private val timerListener = object : TimerDialog.TimerCallback {
		override fun onTimerSet(timerData: TimerData?, leftMinutes: Int) {
			updateTimerText(timerData)
		}
		
		override fun onTimerCleared() {
			updateTimerText(null)
		}
		
		override fun onErrors(it: List<BatchErrorV2>?) {
		}
		
		override fun onDismiss() {
		}
	}
	
	fun pageName(): String {
		return pageTag
	}
	
	override fun onBackPressed() {
		if (supportFragmentManager.backStackEntryCount > 0) {
			// With exactly one entry left, popping it returns to the activity's own view, so the
			// toolbar is reset to the same title onCreate sets and the complete text is hidden.
			if (supportFragmentManager.backStackEntryCount == 1) {
				baseBinding().toolbar.rootView.visibility = View.VISIBLE
				baseBinding().toolbar.titleText.text = "Hidden entrances"
				baseBinding().toolbar.completeText.visibility = View.GONE
			}
			supportFragmentManager.popBackStack()
		} else {
			super.onBackPressed()
		}
		
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// attachToRoot is false because the view is added to the container by hand and then bound,
		// so binding refers to this inflated view.
		val view = layoutInflater.inflate(R.layout.activity_device_hidden, baseBinding().container, false)
		baseBinding().container.addView(view)
		binding = ActivityDeviceHiddenBinding.bind(view)
		deviceId = intent?.getStringExtra("device_id")
		orgId = intent?.getStringExtra("org_id")
		baseBinding().toolbar.rootView.visibility = View.VISIBLE
		baseBinding().toolbar.titleText.text = "Hidden entrances"
		setupBackNavigation()
		baseBinding().toolbar.rootView.background = getDrawable(R.color.colorHomeBackground)
		setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorHomeBackground))
		binding.entranceButton.setOnClickListener {
			val orgId = orgId
			val deviceId = deviceId
			val fragment = HiddenEntranceFragment()
			val args = Bundle()
			// putString accepts null, so the fragment can receive null ids if the intent lacked
			// them.
			args.putString("org_id", orgId)
			args.putString("device_id", deviceId)
			fragment.arguments = args
			val ft = supportFragmentManager.beginTransaction()
			ft.replace(
				R.id.fragment_container,
				fragment
			)
			ft.addToBackStack(null)
			ft.commit()
		}
		
		binding.timerButton.setOnClickListener {
			// orgId and deviceId are mutable properties, so no smart cast applies; this guard is
			// what keeps the !! below from throwing.
			if (orgId.isNullOrEmpty() || deviceId.isNullOrEmpty()) return@setOnClickListener
			val timerData = viewModel.timerData.value
			TimerDialog.newInstance(orgId!!, deviceId!!, timerData).apply {
				showWithListener(this@DeviceHiddenActivity.supportFragmentManager, tag, timerListener)
			}
		}
		
		if (!deviceId.isNullOrEmpty() && !orgId.isNullOrEmpty()) {
			viewModel.loadingState.observe(this, DeviceLoadingObserver(this))
			viewModel.timerData.observe(this, TimerDataObserver(this))
			viewModel.getData(orgId!!, deviceId!!, getString(R.string.no_internet))
		}
	}
	
	/**
	 * For example, a null timerData or an empty executeAtGMT shows cancel_schedule; otherwise the
	 * raw executeAtGMT string is shown as is.
	 */
	fun updateTimerText(timerData: TimerData?) {
		binding.timerText.text = if (timerData?.executeAtGMT.isNullOrEmpty()) getString(R.string.cancel_schedule)
		else timerData?.executeAtGMT
	}
}
