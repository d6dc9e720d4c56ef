/*
 * Robolectric tests run the sign-up and forgotten-password flows on HomeActivity against AuthArea.
 * Each requests an SMS code, first submits the wrong code "000000" and expects the verify-code
 * error hint, then submits the code AuthArea recorded. It then checks the stored account and the
 * nav destination. type and tap assert that the field is shown, or the button shown and enabled,
 * before acting, so a step that does not appear fails with its resource name. tap also clears
 * recorded requests, clicks, waits for the request on the given path and settles 30 times.
 */
package life.roehl.home

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import life.roehl.home.lobby.LobbyActionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.AuthArea

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignUpAndPasswordTest {
    private val server = TestCloud.server
    private val auth = server.area<AuthArea>()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Set by start; every helper reads its views from it.
     */
    private lateinit var activity: HomeActivity

    @After fun stop() = stopKoin()

    @Test
    fun signingUpWithAnSmsCodeCreatesTheAccountAndOpensTheLobby() {
        start(R.id.text_sign_up)
        val code = requestCode("13912340001", R.id.text_get_code)
        // Right after the code is sent, the button counts down from 60 seconds.
        assertEquals("Resend in 60 s", text(R.id.text_get_code))

        type(R.id.edit_verify_code, "000000")
        type(R.id.edit_name, "Newcomer")
        type(R.id.edit_pwd, "secret99")
        tap(R.id.text_sign_up, "/app/v2/auth/signup")
        assertEquals(activity.getString(R.string.sign_error_verifycode_fail), hint())
        type(R.id.edit_verify_code, code)
        tap(R.id.text_sign_up, "/app/v2/auth/signup")

        // The signup request body carries the typed name as nickName.
        assertEquals("Newcomer", server.requests("/app/v2/auth/signup").single().json().asJsonObject["nickName"].asString)
        // The account is stored under the +86 form of the phone number.
        assertEquals("secret99", auth.accounts["+8613912340001"]!!.password)
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
        assertTrue(text(R.id.text_greeting).contains("Newcomer"))
        activity.findViewById<View>(R.id.image_add).performClick() // the new account's first organisation takes it
        assertEquals(LobbyActionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCodeAndThenSignsIn() {
        // The existing account's password is replaced by the end of the test.
        auth.addAccount("+8613912340002", "forgotten")
        start(R.id.text_forget)
        val code = requestCode("13912340002", R.id.text_get_code)
        type(R.id.edit_verify_code, "000000")
        tap(R.id.text_action, "/app/v2/auth/verify")
        assertEquals(activity.getString(R.string.sign_error_verifycode_fail), hint())
        type(R.id.edit_verify_code, code)
        tap(R.id.text_action, "/app/v2/auth/verify")

        val confirm = activity.findViewById<View>(R.id.text_action)
        // The drawable the background currently shows for its disabled state, compared after both
        // passwords are typed.
        val disabledLook = confirm.background.current
        // Confirm stays disabled until both password fields are filled.
        assertFalse(confirm.isEnabled)
        type(R.id.edit_pwd, "renewed7")
        type(R.id.edit_pwd2, "renewed7")
        assertNotSame("Confirm looks enabled once it is", disabledLook, confirm.background.current)
        tap(R.id.text_action, "/app/v2/auth/password/forget")
        // A successful reset returns to the login screen.
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
        assertEquals("renewed7", auth.accounts["+8613912340002"]!!.password)

        // Signing in with the new password on the login screen proves the reset took effect.
        type(R.id.text_phone, "13912340002")
        type(R.id.pwd, "renewed7")
        tap(R.id.text_sign_in, "/app/v2/auth/login")
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    /** Starts the app at the login screen and taps its link to [link]. */
    private fun start(link: Int) {
        // Storing the privacy consent beforehand means no privacy dialog appears at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        looper.idle()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        // Settles after the version request so the login screen is in place before the link is
        // tapped.
        settle(20)
        activity.findViewById<View>(link).performClick()
        settle(5)
    }

    /** Enters [phone], asks for a code, confirms the "code sent" dialog; the code the stand-in sent. */
    private fun requestCode(phone: String, button: Int): String {
        type(R.id.edit_phone, phone)
        tap(button, "/app/v2/auth/verify")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        // Settles after the dialog closes so the screen moves on to the code field.
        settle(12)
        // The first verification recorded for the +86 form of the phone; it throws if none was
        // recorded.
        return auth.verifications.values.first { it.mobile == "+86$phone" }.code
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).run {
        assertTrue("field ${resources.getResourceEntryName(id)} is shown", isShown)
        setText(text)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The message of the hint dialog shown last. */
    private fun hint() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_message).text.toString()

    private fun tap(id: Int, path: String) {
        server.clearRequests()
        val button = activity.findViewById<View>(id)
        assertTrue("${activity.resources.getResourceEntryName(id)} is enabled", button.isShown && button.isEnabled)
        button.performClick()
        server.awaitRequest(10_000) { it.path == path }
        settle(30)
    }

    /**
     * Calls TestCloud.settle the given number of times.
     */
    private fun settle(times: Int) = TestCloud.settle(times)
}
