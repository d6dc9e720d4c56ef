/*
 * Shows a device's filter status screen and lets the user request a filter replacement or reset
 * it. onCreate inflates the layout into the base container before onInitData runs, because
 * onInitData and updateFilterUi write to binding. onInitData reads the intent extras, builds the
 * view model from them, and attaches LiveData observers that show or hide the loading dialog and
 * redraw the apply button. When the "without_hepa" extra is set, it also fetches asset detail on
 * an IO coroutine.
 */
package life.roehl.home.m001.filter

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.di.BaseActivity2
import databinding.FilterStatusBinding
import dialog.SimpleDialog
import app.filter.FilterStatusViewModel
import app.filter.FilterCallback
import app.filter.FilterStatusClickListener
import app.filter.assetDetailCoroutine
import account.LiveDataObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilterStatusActivity : BaseActivity2() {
    private lateinit var binding: FilterStatusBinding
    lateinit var viewModel: FilterStatusViewModel
    private var dialog: SimpleDialog? = null
    @JvmField var applyDialog: SimpleDialog? = null

    /**
     * Called by the limitReached and canReplace observers and by updateFilterUi. Clickability
     * follows canSubmit; a reached limit shows the applying label on gray, otherwise the apply
     * label on keppel, dimmed to 0.7 when submission is not allowed.
     */
    fun updateApplyButton() {
        with(binding) {
            btnReplaceFilter.apply {
                isClickable = viewModel.canSubmit()
                if (viewModel.limitReached.value == true) {
                    text = getString(R.string.m001_filter_action_applying)
                    setBackgroundResource(R.drawable.rounded_corner_dark_gray)
                } else {
                    text = getString(R.string.m001_filter_action_apply)
                    alpha = if (viewModel.canSubmit()) 1.0f else 0.7f
                    setBackgroundResource(R.drawable.rounded_corner_keppel)
                }
            }
        }
    }

    fun isPremiumUser(): Boolean {
        val userInfoStore = viewModel.userInfoStore
        // True for a sesame user or in the global region, whichever holds.
        return if (userInfoStore.userData.isSesameUser() || RoehlApplication.getInstance().isGlobalRegion()) true else false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = baseBinding().container
        binding = FilterStatusBinding.inflate(layoutInflater, frameLayout, true)
        setToolbarTitle(R.string.m001_filter_title)
        setupBackNavigation()
        onInitData()
    }

    /**
     * If either "product_id" or "device_name" is missing, this returns before the view model
     * exists, so no observers or click listeners are attached.
     */
    private fun onInitData() {
        val filter = intent.getStringExtra("product_id")
        if (filter == null) {
            return
        }
        val deviceName = intent.getStringExtra("device_name")
        if (deviceName == null) {
            return
        }
        // Defaults to -1 when the extra is absent; updateFilterUi shows that as a hyphen.
        val hepa = intent.getIntExtra("hepa", -1)
        viewModel = getViewModel<FilterStatusViewModel> { parametersOf(filter, deviceName, hepa) }
        viewModel.loading.observe(this) { isLoading -> if (isLoading) showLoadingDialog() else dismissLoadingDialog() }
        viewModel.assetDetail.observe(this, FilterCallback(this, 3))
        viewModel.limitReached.observe(this) { updateApplyButton() }
        viewModel.resetSuccess.observe(this, LiveDataObserver(this, viewModel))
        viewModel.canReplace.observe(this) { updateApplyButton() }
        binding.btnReplaceFilter.setOnClickListener(FilterStatusClickListener(this, 0))
        binding.btnResetFilter.setOnClickListener(FilterStatusClickListener(this, 1))
        updateFilterUi(hepa)
        if (intent.getBooleanExtra("without_hepa", false)) {
            // Set synchronously on the main thread so the loading dialog appears before the IO
            // work starts.
            viewModel.loading.value = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.assetDetailCoroutine()
            }.invokeOnCompletion { viewModel.loading.postValue(false) }
        }
    }

    fun updateFilterUi(i: Int) = with(binding) {
        // For example, hepa 42 shows "42", and -1 shows the hyphen string.
        filter.text = if (i == -1) this@FilterStatusActivity.getString(R.string.hyphen) else i.toString()
        textState.text = getString(
            if (viewModel.isUnderThreshold()) R.string.m001_filter_description_apply
            else R.string.m001_filter_description_normal)
        lottieCircle.apply {
            val animationRes = if (viewModel.isUnderThreshold()) R.raw.filter_health_red else R.raw.filter_health_blue
            setAnimation(animationRes)
            playAnimation()
        }
        // The reset button is only clickable and fully opaque while the view model reports under
        // threshold.
        btnResetFilter.apply {
            isClickable = viewModel.isUnderThreshold()
            alpha = if (viewModel.isUnderThreshold()) 1f else 0.7f
        }
        updateApplyButton()
    }

    fun showErrorDialog(resId: Int) {
        // Returns early while an earlier error dialog is still showing, so errors never stack
        // dialogs.
        if (dialog?.isShowing == true) return
        val dialog = SimpleDialog(this)
        val message = getString(resId)
        dialog.findViewById<TextView>(R.id.txt_message).text = message

        dialog.setPositiveButton {
            dialog.dismiss()
            // Clears the field so the next call can show a new dialog.
            this.dialog = null
        }
        dialog.show()
        this.dialog = dialog
    }

    companion object {
        const val DEFAULT_FILTER_INDEX = 0
    }
}
