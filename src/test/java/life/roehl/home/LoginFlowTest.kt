/*
 * Robolectric tests cover the first launch and the login screens: the privacy-policy consent
 * dialog, phone and password sign-in with right and wrong credentials, the checks for empty
 * fields, visitor mode, the hidden entrance opened by quick taps on the logo, and the global login
 * screen. Consent is read from the PRIVACY_POLICY_CONCENT key in the ROEHL preferences, and the
 * launch tests check both answers. Login tests wait for the request on the shared fake server and
 * then idle the main looper until the response has moved navigation on.
 */
package life.roehl.home

import android.os.Looper
import android.widget.EditText
import org.junit.After
import life.roehl.home.TestCloud.signIn
import life.roehl.home.TestCloud.startApp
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
        // A fresh launch shows the consent dialog; its positive button is clicked once it has been
        // posted.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txt_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0)
        assertTrue(prefs.getBoolean("PRIVACY_POLICY_CONCENT", false))
        // Agreeing also starts the customer-support library, which reports itself initialised.
        assertTrue(Unicorn.isInit())

        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Dialogs are not reset within the test, so a count of 1 means only the first launch's
        // dialog; the second launch showed no new one.
        assertTrue(ShadowDialog.getShownDialogs().count { it.findViewById<android.view.View>(R.id.txt_positive) != null } == 1)
    }

    @Test
    fun disagreeingToThePrivacyPolicyLeavesTheApp() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txt_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // Declining writes nothing, not even false, so the key is absent.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).contains("PRIVACY_POLICY_CONCENT"))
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
        // The wrong password is reported in a message dialog, and navigation stays on the login
        // destination.
        assertEquals(activity.getString(R.string.login_mobile_password_error_alert), message.text.toString())
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun visitorModeOpensTheVisitorLobbyAndBackReturnsToLogin() {
        val activity = signIn("", "", tap = R.id.btn_visitor)
        assertEquals("VisitorLobbyFragment", activity.currentDestination)

        // Back from the visitor lobby returns to login instead of closing the app.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyPhoneOrPasswordShowsTheCodesMessage() {
        val activity = startApp()
        // With no phone number typed, the click stops at the mobile-empty message.
        activity.findViewById<android.view.View>(R.id.text_sign_in).performClick()
        assertEquals(activity.getString(R.string.sign_error_mobile_empty), toast())

        // The first message dialog is closed before the second attempt.
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<EditText>(R.id.text_phone).setText("13800138000")
        activity.findViewById<android.view.View>(R.id.text_sign_in).performClick()
        assertEquals(activity.getString(R.string.sign_pwd_empty_alert), toast())
        // Neither attempt reaches the login endpoint, because both are rejected on the device.
        assertTrue(server.requests("/app/v2/auth/login").isEmpty())
    }

    @Test
    fun fiveQuickTapsOpenTheHiddenEntranceWhichSignsInByAccountId() {
        val activity = startApp()
        val looper = shadowOf(Looper.getMainLooper())
        // Each tap is followed by an idle so that every click is counted separately.
        repeat(5) { activity.findViewById<android.view.View>(R.id.image_logo).performClick(); looper.idle() }
        // Advances the looper's clock by 400 ms so that the delayed switch to the hidden entrance
        // runs.
        looper.idleFor(java.time.Duration.ofMillis(400))
        assertEquals(R.id.hidden_entrance, activity.navHostFragment!!.navController.currentDestination?.id)

        activity.findViewById<EditText>(R.id.account).setText("user-0")
        activity.findViewById<EditText>(R.id.pwd).setText("roehl1234")
        activity.findViewById<android.view.View>(R.id.btn_login).performClick()
        val request = server.awaitRequest(10_000) { it.path == "/app/auth/account/login" }
        // About six seconds of sleeps and idles let the response arrive and the lobby navigation
        // happen.
        repeat(60) { Thread.sleep(100); looper.idle() }
        // This login sends the account id typed on the screen, not a phone number.
        assertTrue(request!!.body.contains("user-0"))
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun theGlobalLoginScreenSignsInWhenNavigatedTo() {
        val activity = startApp()
        val looper = shadowOf(Looper.getMainLooper())
        // The global login destination is reached by navigating to it directly, since this test
        // does not go through any button.
        activity.navHostFragment!!.navController.navigate(R.id.login_global)
        looper.idle()
        val screen = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("GlobalLoginFragment", activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment!!.javaClass.simpleName)

        screen.findViewById<EditText>(R.id.text_phone).setText("13800138000")
        screen.findViewById<EditText>(R.id.pwd).setText("roehl1234")
        screen.findViewById<android.view.View>(R.id.text_sign_in).performClick()
        val request = server.awaitRequest(10_000) { it.path == "/app/v2/auth/login" }
        repeat(60) { Thread.sleep(100); looper.idle() }
        // The typed number is sent with the +86 prefix.
        assertTrue(request!!.body.contains("+8613800138000"))
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    /**
     * Idles first so the message is shown, then reads its text from the newest dialog rather than
     * from a Toast.
     */
    private fun toast(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.text_message).text.toString()
    }

}
