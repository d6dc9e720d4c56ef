/*
 * Runs the control screen for one M001 device. onCreate reads the device policy, nickname and org
 * device list from the launching Intent, then builds an M001ViewModel from that policy. It
 * attaches LiveData observers and click listeners, which are told apart by small integer indices,
 * and starts loading. Polling follows window focus. Results from child screens either rename the
 * device and replace its config, or reset the filter reading. Pressing back returns the org id.
 * Timer dialog results pass through timerCallback into the view model and updateTimerRemains.
 */
package life.roehl.home.m001

import account.ClickDispatcher
import airflow.AirflowSelector
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.di.BaseActivity
import app.device.state.M001Bindings
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2
import home.m001.DevicePolicyProvider
import home.m001.FetchErrorCodeTask
import home.m001.GuideOnPreDrawListener
import home.m001.M001AirflowListener
import home.m001.M001ClickListener
import home.m001.M001Observer
import home.m001.M001ViewModel
import home.m001.OfflineReporter
import org.koin.android.ext.android.inject
import androidx.core.view.ViewCompat
import org.koin.androidx.viewmodel.ext.android.getViewModel
import support.ChatHelper
import app.timer.ui.TimerSettingDialog
import app.tutorial.TutorialHolder
import app.support.SessionManager
import util.setGroupOnClickListener
import app.support.ViewUtils.setStatusBarColor
import dispatch.DispatchHolder

class M001Activity : BaseActivity() {

    companion object {
        const val NO_RESULT = 0
        const val DEFAULT_INDEX = NO_RESULT
    }

    val sessionManager: SessionManager by inject()
    @JvmField val deviceProvider: Lazy<TutorialHolder> = inject()

    lateinit var binding: M001Bindings
    lateinit var devicePolicy: DevicePolicy
    lateinit var nickname: String
    var levelAdapter: AirflowSelector? = null
    /**
     * The starting value -1 is the same value that updateFilterDisplay shows as a hyphen.
     */
    var filterLevel: Int = -1
    @JvmField var airflowAnimationRes: Int? = null
    /** Air quality level last shown (1..5); 0 before the first reading. */
    @JvmField var airQualityLevel: Int = 0
    lateinit var viewModel: M001ViewModel

    val timerCallback = object : TimerSettingDialog.TimerCallback {
        override fun onTimerSet(data: TimerData?, total: Int) {
            // The view model keeps the chosen timer, and the label shows the total that the dialog
            // reports.
            viewModel.timer = data
            updateTimerRemains(total)
        }

        override fun onTimerCleared() {
            // Clearing the timer also drops the remaining time on the current config. Calling
            // updateTimerRemains(0) then hides the timer-off text and shows the timer button label
            // again.
            viewModel.configSetting.value?.timerOffRemains = null
            viewModel.timer = null
            updateTimerRemains(0)
        }

        // Errors and dismissal from the timer dialog are ignored.
        override fun onErrors(errors: List<BatchErrorV2>?) {}

        override fun onDismiss() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M001Bindings.inflate(layoutInflater)
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorTransparent))
        setContentView(binding.root)

        // If the policy is missing, the activity finishes, and the return skips all later setup,
        // so the view model and listeners are never created.
        getIntent().getParcelableExtra<DevicePolicy>("device_policy").let {
            if (it == null) {
                finish()
                return
            }
            devicePolicy = it
        }

        nickname = getIntent().getStringExtra("device_nickname") ?: ""
        // The list falls back to empty when the extra is absent or is not a List.
        val orgDevices: List<*> = (getIntent().getSerializableExtra("org_devices") as? List<*>) ?: emptyList<Any>()

        // The view model is built with the policy as a parameter. Observers are registered with
        // this activity as lifecycle owner before load() is called.
        viewModel = getViewModel<M001ViewModel>(parameters = DevicePolicyProvider(devicePolicy))
        viewModel.also { vm ->
            vm.separator = getString(R.string.time_hh_mm_separator)
            vm.configSetting.observe(this, M001Observer(this, 0))
            vm.exception.observe(this, M001Observer(this, 4))
            vm.environment.observe(this, M001Observer(this, 2))
            vm.error.observe(this, M001Observer(this, 3))
            vm.loading.observe(this, M001Observer(this, 1))

            vm.load()

            // The error-code fetch runs in viewModelScope with the view model's dispatcher and
            // exception handler, so it ends when the view model is cleared.
            vm.viewModelScope.launch(vm.dispatcher + vm.exceptionHandler) { FetchErrorCodeTask(vm).run() }
        }

        val title = nickname
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchHolder(this))
        binding.textTitle.text = title

        binding.imageBack.setOnClickListener(M001ClickListener(this, 0))

        binding.imageSettings.setOnClickListener(M001ClickListener(this, 1))

        setGroupOnClickListener(binding.errorGroup, OfflineReporter(this))

        // Until a reading arrives, the filter label shows a hyphen, the same as level -1.
        binding.filterText.text = getString(R.string.m001_label_filter_value, getString(R.string.hyphen))
        binding.filterSection.setOnClickListener(M001ClickListener(this, 2))

        binding.airQuality.also { ambiance ->
            ambiance.pm25QuestionImage.setOnClickListener(M001ClickListener(this, 3))
            ambiance.vocQuestionImage.setOnClickListener(M001ClickListener(this, 4))
        }

        binding.powerButton.setOnClickListener(M001ClickListener(this, 5))

        // The selector is kept in a field and set back to null in onDestroy.
        levelAdapter = AirflowSelector(binding.functionPanel.airflowPanel, M001AirflowListener(this))

        binding.functionPanel.also { c ->
            c.reportButton.rootLayout.setOnClickListener(M001ClickListener(this, 6))
            c.automationButton.rootLayout.setOnClickListener(ClickDispatcher(this, orgDevices))
            c.safetyLockButton.rootLayout.setOnClickListener(ClickDispatcher(c, this))
            c.schedulerButton.rootLayout.setOnClickListener(M001ClickListener(this, 7))
            c.timerButton.rootLayout.setOnClickListener(M001ClickListener(this, 8))
            c.textTimerOff.setOnClickListener(M001ClickListener(this, 9))
        }

        // The guide is shown once the control panel has been laid out
        val panelRoot = binding.functionPanel.root
        val treeObserver = panelRoot.viewTreeObserver
        treeObserver.addOnPreDrawListener(GuideOnPreDrawListener(panelRoot, treeObserver, this))
    }

    override fun onBackPressed() {
        // While fragments are stacked, back pops one of them. When exactly one is left, the status
        // bar is made transparent again before the pop. Otherwise the activity returns RESULT_OK
        // with org_id.
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (supportFragmentManager.backStackEntryCount == 1) setStatusBarColor(
                this, ContextCompat.getColor(this, R.color.colorTransparent)
            )
            supportFragmentManager.popBackStack()
        } else {
            val data = Intent()
            data.putExtra("org_id", devicePolicy.orgId)
            setResult(Activity.RESULT_OK, data)
            super.onBackPressed()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        when (requestCode) {
            // Request 1 acts only on RESULT_OK. It applies a returned nickname to both the title
            // and the field, and it replaces the config when one is returned.
            1 -> {
                if (resultCode != Activity.RESULT_OK) return
                data?.getStringExtra("device_nickname")?.also {
                    binding.textTitle.text = it
                    nickname = it
                }

                data?.getParcelableExtra<M001V2ConfigSetting>("device_config")?.also {
                    viewModel.configSetting.value = it
                }
            }
            // On success of request 2, the filter reading is set to 100, both in the label and in
            // the ambiance hepa string. Assigning the environment back to its LiveData makes
            // observers get the changed object.
            2 -> if (resultCode == Activity.RESULT_OK) {
                updateFilterDisplay(100)
                viewModel.environment.value?.also { environment ->
                    environment.ambiance?.hepa = 100.toString()
                    viewModel.environment.value = environment
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These static fields on ChatHelper are cleared so this device's values do not stay after
        // the screen is gone.
        levelAdapter = null
        ChatHelper.deviceType = null
        ChatHelper.deviceUuid = null
        ChatHelper.errorCode = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        "hasFocus: " + hasFocus
        // Gaining focus resumes polling. Losing it marks the view model as paused and cancels the
        // running polling job.
        if (hasFocus) {
            viewModel.isPaused = false
            viewModel.startPolling()
        } else {
            viewModel.isPaused = true
            viewModel.pollingJob?.cancel()
        }
    }

    /**
     * The dialog gets the org id, the device id and the current timer as arguments. Its outcome
     * comes back through timerCallback.
     */
    fun openDetail(data: TimerData?) {
        val orgId = devicePolicy.orgId
        val deviceId = devicePolicy.deviceUuid
        val fragment = TimerSettingDialog()
        val arguments = Bundle()
        arguments.putString("org_id", orgId)
        arguments.putString("device_id", deviceId)
        arguments.putParcelable("timer_data", data)
        fragment.arguments = arguments
        fragment.showWithListener(supportFragmentManager, "TimerSettingDialog", timerCallback)
    }

    /**
     * Level -1 shows a hyphen, and any other value shows its number. Levels 0..20 tint both the
     * text and the arrow cinnamon, and everything else is gray. For example, 15 gives a cinnamon
     * "15", 50 gives a gray "50", and -1 gives a gray hyphen.
     */
    fun updateFilterDisplay(level: Int) {
        binding.filterText.also {
            it.text = getString(
                R.string.m001_label_filter_value, when (level) {
                    -1 -> getString(R.string.hyphen)
                    else -> level.toString()
                }
            )
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    when (level) {
                        in 0..20 -> R.color.colorHotCinnamon
                        else -> R.color.colorGray
                    }
                )
            )
        }

        val drawable = getDrawable(R.drawable.ic_arrow_right)
        // mutate() gives this drawable its own state, so the tint does not change other places
        // that use the same resource.
        drawable?.mutate()
        drawable?.setTint(
            ContextCompat.getColor(
                this, when (level) {
                    in 0..20 -> R.color.colorHotCinnamon
                    else -> R.color.colorGray
                }
            )
        )
        binding.imageFilterGoto.setImageDrawable(drawable)
    }

    @SuppressLint("SetTextI18n")
    fun updateTimerRemains(total: Int) {
        binding.functionPanel.also {
            it.textTimerOff.text =
                getString(R.string.m001_timer_off_remains, total.toString())

            it.textTimerOff.visibility = if (total > 0) View.VISIBLE else View.GONE

            it.timerButton.labelView.visibility = if (total > 0) View.GONE else View.VISIBLE
        }
    }

}
