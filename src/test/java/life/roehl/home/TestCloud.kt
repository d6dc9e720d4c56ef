package life.roehl.home

import api.APIAuthClient
import api.APIOrgClient
import api.AuthToken
import app.support.SessionManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * One stand-in cloud for the whole test run: the app keeps its HTTP client (and so the server's
 * address) for the life of the process, as it does on a phone.
 */
object TestCloud {
    private val cloud: StandInServer by lazy {
        StandInServer().start().also { System.setProperty(StandInServer.PROPERTY, it.address) }
    }

    /**
     * Each test starts the app anew (a new Koin, as a new process would), but the app's AuthToken
     * objects keep what Koin gave them first for the life of the JVM: they are pointed at this start.
     */
    val server: StandInServer get() = cloud.also { freshTokens() }

    private fun freshTokens() {
        val types = mapOf("storage" to SessionManager::class.java, "authService" to APIAuthClient::class.java, "orgTokenService" to APIOrgClient::class.java)
        for (token in listOf(AuthToken.IdToken2, AuthToken.RefreshToken, AuthToken.MeiMobToken)) for ((name, type) in types) {
            AuthToken::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.set(token, lazy { KoinJavaComponent.get<Any>(type) })
        }
    }

    /** Runs the main looper while the app's calls go out on OkHttp's threads. */
    fun settle(times: Int = 30) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /** The app's start with the privacy policy agreed: the login screen once the version file is read. */
    fun startApp(): HomeActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        cloud.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        settle(10)
        cloud.clearRequests()
        return activity
    }

    /** Types phone and password on the login screen and taps the given button (sign in). */
    fun signIn(phone: String, password: String, tap: Int = R.id.text_sign_in, activity: HomeActivity = startApp()): HomeActivity {
        activity.findViewById<EditText>(R.id.text_phone).setText(phone)
        activity.findViewById<EditText>(R.id.pwd).setText(password)
        activity.findViewById<View>(tap).performClick()
        if (tap == R.id.text_sign_in) cloud.awaitRequest(10_000) { it.path == "/app/v2/auth/login" }
        settle(60)
        return activity
    }
}
