/*
 * Checks under Robolectric that SessionManager keeps its tokens in SharedPrefsStore across new
 * instances. It also checks that a refresh token is needed to count as logged in, and that an id
 * token whose payload is not JSON is refused.
 */
package app.support

import android.app.Application
import android.util.Base64
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    /**
     * JWT-shaped: three dot-separated parts, with the payload Base64url-encoded in the middle and
     * no line breaks.
     */
    private fun token(payload: String) =
        "h." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".s"

    private val idToken = token("""{"userId":"u1","policies":[],"exp":2,"iat":1,"iss":"t"}""")

    @Test
    fun tokensSurviveARestartAndClearSignsOut() {
        val storage = SharedPrefsStore(RuntimeEnvironment.getApplication(), Gson())
        SessionManager(storage).saveTokens(idToken, "refresh", null)

        // A second SessionManager over the same storage acts as an app restart. It must read the
        // saved tokens back, including the userId taken from the payload.
        val restored = SessionManager(storage)
        assertTrue(restored.isLoggedIn())
        assertEquals("u1", restored.getUserId())

        restored.clear()
        assertFalse(SessionManager(storage).isLoggedIn())
        // clear must also remove the stored id token, not only the in-memory state, so a fresh
        // instance sees no session.
        assertNull(storage.getString("ID_TOKEN"))
    }

    @Test
    fun aLoginWithoutRefreshTokenIsNotLoggedIn() {
        val storage = SharedPrefsStore(RuntimeEnvironment.getApplication(), Gson())
        // An empty refresh token alongside a valid id token still counts as logged out.
        SessionManager(storage).saveTokens(idToken, "", null)
        assertFalse(SessionManager(storage).isLoggedIn())
    }

    @Test(expected = auth.SessionException::class)
    fun anUndecodableTokenIsRefused() {
        SessionManager(SharedPrefsStore(RuntimeEnvironment.getApplication(), Gson())).saveTokens(token("not json"), "r", null)
    }
}
