/*
 * Shows the settings screen for an M001 device. It inflates the layout into the base container,
 * binds the views by hand, fills them from the intent's policy, nickname, config and contract
 * extras, and attaches click listeners. The activity closes at once when the policy or nickname
 * extra is absent. Otherwise a ViewModel built from the policy takes the config and contract and
 * fetches the contract when none is held. Its setting, contract and error states are then
 * observed, and its loading state is observed after the enter animation. On back, the current
 * nickname and config go to the caller as the result, and a nickname returned for request 2
 * replaces the shown name.
 */
package life.roehl.home.m001.setting

import account.ClickDispatcher
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import databinding.ActivityM001SettingBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.support.SessionManager
import app.support.ViewUtils
import app.di.BaseActivity2
import life.roehl.home.R
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import org.koin.android.ext.android.inject
import home.m001.DevicePolicyProvider as DevicePolicyParameters
import setting.viewmodel.FetchContractCompletion
import setting.viewmodel.fetchData
import setting.viewmodel.M001SettingViewModel
import setting.viewmodel.SettingClickListener
import setting.viewmodel.SettingObserver
import setting.viewmodel.SettingTextClickListener

/**
 * M001端末設定画面
 */
class M001SettingActivity : BaseActivity2() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    // デバイスニックネーム
    var deviceNickname: String? = null

    // 画面UI部品
    var binding: ActivityM001SettingBinding? = null

    // ViewModel
    var viewModel: M001SettingViewModel? = null

    /**
     * Koin resolves this lazily on first access, not when the activity is constructed.
     */
    val sessionManager: SessionManager by inject()

    /**
     * This runs on every close, including the early exits in onCreate, so each one gets the slide
     * animation.
     */
    override fun finish() {
        super.finish()
        // 左アニメーション
        // Apply exit animation
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent = baseBinding().container
        // The layout is inflated with attachToRoot false and then added explicitly, so it sits
        // inside the base activity's container.
        val view: View = layoutInflater.inflate(
            R.layout.activity_m001_setting,
            parent,
            false
        )
        parent.addView(view)

        // 必須ビューが見つからない場合は例外を投げる
        fun <T : View> requireView(id: Int): T = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every lookup goes through requireView, so a layout missing any of these IDs fails here
        // and names the missing resource. The root cast fails in the same way if the inflated root
        // is not a ScrollView.
        val binding = ActivityM001SettingBinding(
            root = view as ScrollView,
            contractCard = requireView(R.id.card_contract),
            uuidCard = requireView(R.id.card_device_id),
            fwCard = requireView(R.id.card_fw),
            lightCard = requireView(R.id.card_light),
            muteCard = requireView(R.id.card_mute),
            deviceNicknameTextView = requireView(R.id.device_name),
            lightImageView = requireView(R.id.image_light),
            muteImageView = requireView(R.id.image_mute),
            contractLabelView = requireView(R.id.text_contract_label),
            uuidView = requireView(R.id.text_device_id),
            uuidLabelView = requireView(R.id.text_device_id_label),
            nicknameView = requireView(R.id.text_device_label),
            fwView = requireView(R.id.text_fw),
            fwLabelView = requireView(R.id.text_fw_label),
            lightView = requireView(R.id.text_light),
            muteView = requireView(R.id.text_mute),
            stopDateView = requireView(R.id.text_stop_date),
            topLineView = requireView(R.id.view_action_line),
            bottomLineView = requireView(R.id.view_bottom_line),
        )
        this.binding = binding

        // Toolbarのタイトルを設定する
        setToolbarTitle(R.string.device_setting_title)
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorHomeBackground))
        window.setBackgroundDrawable(getDrawable(R.color.colorHomeBackground))

        setupBackNavigation()

        // インテントを取得する
        val policy = intent.getParcelableExtra<DevicePolicy>("device_policy")
        // パラメータが取得できない場合即時終了
        if (policy == null) {
            // Returning right after finish leaves viewModel null, and onEnterAnimationComplete
            // checks for that.
            finish()
            return
        }
        // 端末ニックネームを取得する
        deviceNickname = intent.getStringExtra("device_nickname")
        // パラメータが取得できない場合即時終了
        if (deviceNickname == null) {
            finish()
            return
        }
        // 端末設定情報を取得する
        val setting = intent.getParcelableExtra<M001V2ConfigSetting>("device_config")
        // 契約情報を取得する
        val contract = intent.getParcelableExtra<Contract>("contract")

        // 取得したデータを設定する
        val cardListener = SettingClickListener(this, 0)
        // Each SettingClickListener here gets this activity plus its own integer code: 0 for the
        // root, 1 for light, 2 for mute and 3 for the stop date.
        binding.root.setOnClickListener(cardListener)

        // deviceNickname
        val nicknameView = binding.deviceNicknameTextView
        nicknameView.text = deviceNickname
        val listener = ClickDispatcher(this, policy)
        nicknameView.setOnClickListener(listener)

        // uuid
        val uuidView = binding.uuidView
        uuidView.text = policy.deviceUuid
        val textListener = SettingTextClickListener(this, uuidView, 0)
        uuidView.setOnClickListener(textListener)

        // lightCard
        val lightListener = SettingClickListener(this, 1)
        binding.lightCard.setOnClickListener(lightListener)

        // muteCard
        val muteListener = SettingClickListener(this, 2)
        binding.muteCard.setOnClickListener(muteListener)

        // fw
        val fwView = binding.fwView
        // A null config, a null fw and an empty fw all fall back to the hyphen string. For
        // example, fw "" shows the hyphen, while fw "1.2" shows "1.2".
        val fw = setting?.fw?.takeIf { it.isNotEmpty() } ?: getString(R.string.hyphen)
        fwView.text = fw
        val fwListener = SettingTextClickListener(this, fwView, 1)
        fwView.setOnClickListener(fwListener)

        // stopDateView
        val stopListener = SettingClickListener(this, 3)
        binding.stopDateView.setOnClickListener(stopListener)

        // ViewModelを生成する
        val parameters = DevicePolicyParameters(policy)
        // Koin's getViewModel keeps the instance across configuration changes, which is why the
        // check below can find a contract that is already held.
        val viewModel = getViewModel<M001SettingViewModel>(
            parameters = parameters
        )
        this.viewModel = viewModel

        // The config is stored even when the extra was null, which replaces any earlier value.
        viewModel.settingState.setValue(setting)
        // 契約情報をviewmodelに設定する
        if (contract != null) {
            viewModel.contractState.setValue(contract)
        }
        // viewmodelに契約情報が設定されていない場合、契約情報を取得しに行く
        if (viewModel.contractState.getValue() == null) {
            // The contract is fetched (fetchData) only when neither the intent nor the ViewModel
            // already holds one. The completion handler runs whether the
            // fetch succeeds or fails.
            viewModel.fetchData().invokeOnCompletion(FetchContractCompletion(viewModel))
        }
        // 端末ステータスの通知を監視する
        viewModel.settingState.also { data ->
            data.observe(
                this,
                SettingObserver(this, 1)
            )
        }
        // Passing this as the owner ties each observation to the activity's lifecycle.
        viewModel.contractState.also { data ->
            data.observe(
                this,
                SettingObserver(this, 2)
            )
        }
        // エラーステータスの通知を監視する
        viewModel.errorState.also { data ->
            data.observe(
                this,
                SettingObserver(this, 3)
            )
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // ViewModelが生成済みの場合、ローディング状態を監視する
        val deleteVM = viewModel ?: return
        // This is reached only when onCreate got far enough to create the ViewModel, so loading
        // updates start only after the enter animation.
        deleteVM.loadingState
            .observe(this, SettingObserver(this, 0))
    }

    /** 画面遷移完了処理  */
    override fun onBackPressed() {
        // The result carries the nickname, possibly updated by onActivityResult, and the
        // ViewModel's latest config. The config extra is left out when settingState holds null.
        val intent = Intent()
        intent!!.putExtra("device_nickname", deviceNickname)
        val data = viewModel!!.settingState!!.getValue()
        if (data != null) {
            intent.putExtra("device_config", data as Parcelable?)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // デバイスニックネームに変更する場合
        if (requestCode == 2 && data != null && data.extras != null && resultCode == RESULT_OK) {
            // This runs only for request 2 with RESULT_OK and non-null extras. A missing nickname
            // extra keeps the current name.
            val nickname = data.getStringExtra("device_nickname")
            deviceNickname = if (nickname != null) nickname else deviceNickname
            // 新しいデバイスニックネームに変更する
            val nicknameView = binding!!.deviceNicknameTextView
            nicknameView.text = deviceNickname
        }
    }
}
