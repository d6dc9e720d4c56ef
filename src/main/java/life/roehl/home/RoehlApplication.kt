/*
 * Sets up the process-wide application: it stores itself in the companion for static access, picks
 * the region, starts Koin, schedules a recurring background worker and launches the startup
 * coroutine. Push, analytics and customer-service SDKs start only when the stored privacy consent
 * flag is true, through initPushAndSupport, which is public and can also be called later.
 * clearAllSessions undoes the per-user parts of that setup, and logout forwards to it.
 */
package life.roehl.home

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.ActivityScopes
import app.AppInitCoroutine
import app.di.FirebaseAnalyticsHolder
import app.KoinSetup
import app.di.ListenerHolder
import support.ChatHelper
import support.GlideImageLoader
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.jakewharton.threetenabp.AndroidThreeTen
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import life.roehl.home.api.data.config.AlertConfig
import life.roehl.home.workers.PeriodicalAwakeWorker
import log.Logs
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin
import app.region.Region2 as Region
import sdk.ExternalContext
import app.support.KeyValueStorage
import app.support.SessionManager

class RoehlApplication : Application(), Configuration.Provider {

    init {
        instance = this
    }

    /**
     * Resolved from Koin on the first read of value, so startKoin in onCreate must run before it
     * is used; the same holds for _configStore.
     */
    val sessionManager = lazy { get<SessionManager>() }

    private val _configStore: KeyValueStorage by lazy { get<KeyValueStorage>() }

    var alertConfig: AlertConfig? = null

    var region: Region = Region.China

    override fun onCreate() {
        super.onCreate()

        // 设定当前region
        region = if (isGlobalRegion()) Region.Taiwan else Region.China

        // 触发对象初始化
        ListenerHolder.INSTANCE
        // Koin starts here, before the consent check reads _configStore, which could not resolve
        // any earlier.
        startKoin(appDeclaration = KoinSetup(this))
        scheduleAppAwakeSchedule()
        // Runs on the main dispatcher in GlobalScope, so it is not tied to any activity and lives
        // as long as the process.
        GlobalScope.launch(Dispatchers.Main, block = AppInitCoroutine(this, null))
        registerActivityLifecycleCallbacks(ActivityScopes)
        AndroidThreeTen.init(this)

        // Without stored consent, the SDKs stay off at startup.
        if (_configStore.getBoolean("PRIVACY_POLICY_CONCENT")) {
            initPushAndSupport()
        }
    }

    private fun scheduleAppAwakeSchedule() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Runs every 23 hours, first after a one-day delay, and only when a network connection is
        // available.
        val request = PeriodicWorkRequest.Builder(PeriodicalAwakeWorker::class.java, 23L, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setInitialDelay(1L, TimeUnit.DAYS)
            .build()
        // Because the work name is unique and the policy is REPLACE, each onCreate swaps any
        // existing schedule of that name for this request, leaving exactly one.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("PeriodicalAwakeWorker", ExistingPeriodicWorkPolicy.REPLACE, request)
    }

    fun initPushAndSupport() {
        // 初始化信鹆推送
        XGPushConfig.enableDebug(this, false)
        // 注册绑定账号(即设置别名)
        XGPushManager.appendAccount(this, "roehl")
        XGPushManager.registerPush(this, PushRegisterCallback())
        // Guarded so that repeated calls initialize Firebase and set the analytics holder only
        // once.
        if (FirebaseAnalyticsHolder.analytics == null) {
            FirebaseApp.initializeApp(this)
            FirebaseAnalyticsHolder.analytics = Firebase.analytics
        }

        // 初始化客服
        ChatHelper.appContext = this
        val options = YSFOptions()
        // 开启自动新消息通知
        val statusBarConfig = StatusBarNotificationConfig().apply {
            titleOnlyShowAppName = true
        }
        options.statusBarNotificationConfig = statusBarConfig

        // 客服和客服消息点击头像
        val uiCustomization = UICustomization().apply {
            leftAvatar = "android.resource://" + packageName + "/" + R.drawable.ic_logo
        }
        options.uiCustomization = uiCustomization
        Unicorn.config(this, "YOUR_UNICORN_APP_KEY", options, GlideImageLoader(this))
        Unicorn.initSdk()

        ExternalContext.context = applicationContext
        Logs.debug("外部初始化context")
    }

    /**
     * Compares two fixed strings that never match, so it returns false and onCreate sets region to
     * China.
     */
    fun isGlobalRegion(): Boolean = "china" == "global"

    /**
     * Clears the session first, then tears down per-user SDK state.
     */
    fun clearAllSessions() {
        sessionManager.value.clear()
        // 未初始化时先初始化, 仅在已初始化时登出并清理缓存
        val initialized = if (Unicorn.isInit()) {
            true
        } else {
            Unicorn.initSdk()
            false
        }
        if (initialized) {
            Unicorn.logout()
            Unicorn.clearCache()
        }
        ChatHelper.userId = null
        ChatHelper.userInfo = null
        XGPushManager.delAllAccount(applicationContext)
        // User ids are set to empty strings rather than removed. Analytics is skipped if it was
        // never created.
        FirebaseAnalyticsHolder.analytics?.setUserId("")
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    /** Signing out: the same as clearAllSessions. */
    fun logout() = clearAllSessions()

    /**
     * WorkManager reads this through Configuration.Provider when it initializes itself; only INFO
     * and higher messages are logged.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    /**
     * Receives the result of the registerPush call made in initPushAndSupport.
     */
    class PushRegisterCallback : XGIOperateCallback {

        override fun onSuccess(data: Any?, flags: Int) {
            "注册成功，设备token为：" + data
        }

        override fun onFail(data: Any?, errCode: Int, msg: String?) {
        }
    }

    companion object {
        /** Set when the Application is constructed; reading it before then throws. */
        @get:JvmName("instance") lateinit var instance: RoehlApplication
            private set

        /**
         * Static accessor for Java callers.
         */
        @JvmStatic fun getInstance(): RoehlApplication = instance

        fun getApplicationContext(): Context = instance.applicationContext
    }
}
