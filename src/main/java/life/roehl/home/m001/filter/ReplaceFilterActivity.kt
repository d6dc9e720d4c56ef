/*
 * Runs the replace-filter form: it reads product_id and device_name from the intent, builds a
 * ReplaceFilterViewModel through Koin with those two values, and routes its loading, error and
 * result streams to observer classes. Three text inputs plus a region text chosen with a
 * province/city/district picker decide which background the confirm button gets. Pressing confirm
 * opens a warning dialog whose positive button runs ConfirmReplaceCallback. showMessageDialog
 * keeps at most one message dialog on screen at a time.
 */
package life.roehl.home.m001.filter

import android.os.Bundle

import androidx.core.content.ContextCompat

import app.di.BaseActivity2
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

import databinding.ActivityReplaceFilterBinding

import dialog.SimpleDialog as MessageDialog

import life.roehl.home.R

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

import replacefilter.CitySelectedListener
import replacefilter.ConfirmReplaceCallback
import replacefilter.ErrorMessageObserver
import replacefilter.LoadingObserver
import replacefilter.ReplaceFilterViewModel
import replacefilter.ReplaceResultObserver

class ReplaceFilterActivity : BaseActivity2() {
	/**
	 * Public and lateinit, assigned in onCreate; reading it before the bind step throws.
	 */
	lateinit var formBinding: ActivityReplaceFilterBinding
	lateinit var viewModel: ReplaceFilterViewModel
	private var dialog: MessageDialog? = null
	/**
	 * Created with the activity, but init(this) and setConfig are applied later in onCreate before
	 * the picker is shown.
	 */
	private val cityPickerView= CityPickerView()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_replace_filter, baseBinding().container, false)
		baseBinding().container.addView(view)
		formBinding = ActivityReplaceFilterBinding.bind(view)
		// If either extra is missing, onCreate returns here, leaving the view model, observers and
		// listeners unset.
		val productId = intent.getStringExtra("product_id") ?: return
		val deviceName = intent.getStringExtra("device_name") ?: return
		setToolbarTitle(R.string.replace_the_filter)
		setupBackNavigation()
		// The lambda hands productId and deviceName, in that order, to the Koin definition; the
		// null passed to get means no qualifier.
		val productParams: ParametersDefinition = { parametersOf(productId, deviceName) }
		viewModel = get(null, productParams)
		viewModel.loadingState.observe(this, LoadingObserver(this))
		viewModel.errorMessage.observe(this, ErrorMessageObserver(this))
		viewModel.replaceResult.observe(this, ReplaceResultObserver(this))
		formBinding.confirmButton.setOnClickListener { showConfirmDialog() }
		
		// Each edit to any input recomputes the confirm button's look.
		formBinding.secondInput.doAfterTextChanged { updateConfirmButton() }
		formBinding.thirdInput.doAfterTextChanged { updateConfirmButton() }
		formBinding.firstInput.doAfterTextChanged { updateConfirmButton() }
		
		formBinding.regionPicker.setOnClickListener { cityPickerView.showCityPicker() }
		
		cityPickerView.init(this)
		val cityConfig = CityConfig.Builder()
			.titleTextColor("#4f4f4f")
			.titleBackgroundColor("#FFFFFF")
			.confirTextColor("#ef661e")
			.confirmText(getString(R.string.done))
			.confirmTextSize(14)
			.cancelTextColor("#4f4f4f")
			.cancelText(getString(R.string.cancel))
			.cancelTextSize(14)
			.setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
			.showBackground(true)
			.visibleItemsCount(5)
			.provinceCyclic(false)
			.cityCyclic(false)
			.districtCyclic(false)
			.drawShadows(true)
			.setLineColor("#828282")
			.setLineHeigh(3)
			.setShowGAT(true)
			.build()
		
		cityPickerView.setConfig(cityConfig)
		cityPickerView.setOnCityItemClickListener(
			CitySelectedListener(
				this
			)
		)
		
	}
	
	/**
	 * All four texts must be non-empty; for example, three filled inputs with an empty region text
	 * give the light drawable. Only the background changes, and the click listener set in onCreate
	 * stays attached either way.
	 */
	private fun updateConfirmButton() {
		val b = formBinding.thirdInput.text.isNotEmpty() &&
			formBinding.secondInput.text.isNotEmpty() &&
			formBinding.firstInput.text.isNotEmpty() &&
			formBinding.regionText.text.isNotEmpty()
		
		formBinding.confirmButton.background = ContextCompat.getDrawable(this, if (b) R.drawable.bg_round_future_btn else R.drawable.bg_round_future_btn_light)
	}
	
	fun showMessageDialog(stringResId: Int) {
		// The field is cleared when the positive button dismisses the dialog, so a later call can
		// show a new one.
		if (this.dialog?.isShowing == true) return
		
		MessageDialog(this).also { dialog ->
			dialog.findViewById<TextView>(R.id.txt_message).text = getString(stringResId)
			dialog.setPositiveButton { dialog.dismiss(); this.dialog = null }
			dialog.show()
			this.dialog = dialog
		}
	}
	
	private fun showConfirmDialog() {
		// A new dialog is created on every call and is not stored in the dialog field, so the
		// showMessageDialog guard does not apply to it.
		MessageDialog(this).also { dialog ->
			dialog.findViewById<TextView>(R.id.txt_message).text = this.getString(R.string.replace_filter_warning_desc)
			dialog.setPositiveButton(onClick = ConfirmReplaceCallback(this))
			dialog.show()
		}
	}
	
	fun pageName(): String {
		return "ReplaceFilterActivity"
	}
}
