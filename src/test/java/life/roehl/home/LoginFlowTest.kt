package life.roehl.home

import android.os.Looper
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.qiyukf.unicorn.api.Unicorn
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginFlowTest {
    private val server = TestCloud.server

    @After fun stop() = stopKoin()

    @Test
    fun agreeingToThePrivacyPolicyStoresItAndStartsPushAndSupport() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txt_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0)
        assertTrue(prefs.getBoolean("PRIVACY_POLICY_CONCENT", false))
        assertTrue(Unicorn.isInit())
    }

    @Test
    fun phoneAndPasswordSignInOpensTheLobby() {
        val activity = signIn("13800138000", "roehl1234")
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun aWrongPasswordShowsTheCodesMessage() {
        val activity = signIn("13800138000", "wrong")

        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.text_message)
        assertEquals(activity.getString(R.string.login_mobile_password_error_alert), message.text.toString())
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun visitorModeOpensTheVisitorLobbyAndBackReturnsToLogin() {
        val activity = signIn("", "", tap = R.id.btn_visitor)
        assertEquals("VisitorLobbyFragment", activity.currentDestination)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    private fun signIn(phone: String, password: String, tap: Int = R.id.text_sign_in): HomeActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        repeat(20) { Thread.sleep(50); looper.idle() }
        server.clearRequests()

        activity.findViewById<EditText>(R.id.text_phone).setText(phone)
        activity.findViewById<EditText>(R.id.pwd).setText(password)
        activity.findViewById<android.view.View>(tap).performClick()
        if (tap == R.id.text_sign_in) server.awaitRequest(10_000) { it.path == "/app/v2/auth/login" }
        repeat(60) { Thread.sleep(100); looper.idle() }
        return activity
    }
}
