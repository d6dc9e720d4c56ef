/*
 * Robolectric tests check what HomeActivity shows when the app starts. A forced update from the
 * version file opens the update prompt, a stored session goes to the lobby through a token refresh
 * without logging in again, and after logout the login screen is shown. After a revoked refresh
 * token, the app goes back to login with a message. start clears recorded requests, builds
 * HomeActivity, accepts a showing privacy dialog, waits for the request for
 * vendor_android_version.json and then idles. destination reads the nav controller's current
 * destination.
 */
package life.roehl.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import server.AppFilesArea
import server.AppVersionFile
import server.AuthArea
import life.roehl.home.lobby.LobbyFragment
import ui.UpdateAppActivity
import update.UpdateAppUtils
import util.GlobalContextProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SessionTest {
    private val server = TestCloud.server
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun stop() = stopKoin()

    @Test
    fun aForcedNewerVersionOpensTheUpdatePrompt() {
        // Android creates the manifest's providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(GlobalContextProvider::class.java)
        val files = server.area<AppFilesArea>()
        // The finally block puts back the version file using the app's own version code, so later
        // tests do not start with a forced update.
        files.version = AppVersionFile(60, 60)
        try {
            start()
        } finally {
            files.version = AppVersionFile(AppFilesArea.APP_VERSION_CODE, AppFilesArea.APP_VERSION_CODE)
        }
        assertEquals(UpdateAppActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(app.getText(R.string.update_force_title), UpdateAppUtils.INSTANCE.updateInfo.updateTitle)
    }

    @Test
    fun aStoredSessionOpensTheLobbyOnTheNextStart() {
        signIn("13700000201")
        // Cleared, so the refresh and login checks below count only the next start's requests.
        server.clearRequests()

        assertEquals(R.id.lobby, destination(start()))
        assertNotNull(server.requests("/app/auth/token/refresh").firstOrNull())
        assertTrue(server.requests("/app/v2/auth/login").isEmpty())
    }

    @Test
    fun signingOutShowsTheLoginScreenOnTheNextStart() {
        signIn("13700000202")
        // Logs out through the application object; the next start is then expected to go to login
        // with no refresh request.
        RoehlApplication.getInstance().logout()

        assertEquals(R.id.login, destination(start()))
        assertTrue(server.requests("/app/auth/token/refresh").isEmpty())
    }

    @Test
    fun aRevokedSessionReturnsToLoginWithTheMessage() {
        val user = signIn("13700000203")
        // Removes each refresh token that maps to this user, so the next refresh is refused.
        server.area<AuthArea>().refreshTokens.values.removeIf { it == user.userId }
        (user.activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as LobbyFragment).loadOrg() // pull to refresh
        server.awaitRequest(10_000) { it.path == "/app/auth/token/refresh" }
        // Idles so the refused refresh is handled and the app has started its restart intent.
        idle()

        // The app restarts HomeActivity with the refresh_token_invalid extra; the test starts that
        // intent itself.
        val restart = shadowOf(app).nextStartedActivity
        assertTrue(restart.getBooleanExtra("refresh_token_invalid", false))
        val activity = start(restart)
        assertEquals(R.id.login, destination(activity))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_message)
        assertEquals(activity.getString(R.string.sign_error_login_again), message.text.toString())
    }

    private class User(val userId: String, val activity: HomeActivity)

    /** Signs a new account in by typing on the login screen; the lobby is open afterwards. */
    private fun signIn(phone: String): User {
        val account = server.area<AuthArea>().addAccount("+86$phone", "secret1")
        /**
         * TestCloud.signIn types into the login screen of the activity just started.
         */
        val activity = TestCloud.signIn(phone, "secret1", activity = start())
        assertEquals(R.id.lobby, destination(activity))
        return User(account.userId, activity)
    }

    /** Starts the app (agreeing to the privacy policy the first time) and waits for the version check and what follows. */
    private fun start(intent: Intent? = null): HomeActivity {
        // Cleared first, so awaitRequest matches this start's version request and not an earlier
        // one.
        server.clearRequests()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks the positive button only when a dialog is showing, which is the privacy agreement
        // on first start.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.txt_positive)?.performClick()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        idle()
        return activity
    }

    /**
     * 40 rounds of 50 ms sleep and a main-looper idle give about 2 s for background replies to
     * post and be handled.
     */
    private fun idle() = repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun destination(activity: HomeActivity) = activity.navHostFragment!!.navController.currentDestination?.id
}
