package life.roehl.home

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.qiyukf.unicorn.api.Unicorn
import life.roehl.home.TestCloud.settle
import life.roehl.home.TestCloud.signIn
import life.roehl.home.account.AboutActivity
import life.roehl.home.account.EditUserActivity
import life.roehl.home.account.asset.AssetListActivity
import life.roehl.home.lobby.UserQrCodeActivity
import life.roehl.home.video.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.AuthArea
import server.UserArea
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {
    private val server = TestCloud.server
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun stop() = stopKoin()

    @Test
    fun theAccountTabShowsTheUserAndEachRowOpensItsScreen() {
        val user = newUser("Nina N")
        val home = openAccount(user)
        assertEquals("Nina N", home.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("+86 ${user.phone}", home.findViewById<TextView>(R.id.text_phone).text.toString())

        val opened = listOf(R.id.sec_service, R.id.sec_user, R.id.sec_device, R.id.sec_video, R.id.sec_about).map { row ->
            home.findViewById<TextView>(row).performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf(UserQrCodeActivity::class, EditUserActivity::class, AssetListActivity::class, VideoPlayerActivity::class, AboutActivity::class)
            .map { it.java.name }, opened.map { it.component!!.className })
        assertEquals("+86${user.phone}", opened[0].getStringExtra("user_mobile"))
        assertEquals(user.userId, opened[1].getStringExtra("user_id"))

        // No browser or document viewer here: the manual row says so.
        home.findViewById<TextView>(R.id.sec_doc).performClick()
        assertEquals(app.getString(R.string.instruction_manual_unavailable_alert), ShadowToast.getTextOfLatestToast())

        // A process started with the policy agreed has the chat SDK up (the test's process started before).
        RoehlApplication.getInstance().initPushAndSupport()
        home.findViewById<TextView>(R.id.sec_customer_service).performClick()
        assertEquals(app.getString(R.string.help_title), Unicorn.lastServiceTitle)
    }

    private class User(val userId: String, val phone: String)

    private fun newUser(name: String): User {
        val phone = "1391450" + (1000 + next.incrementAndGet())
        val userId = server.area<AuthArea>().addAccount("+86$phone", PASSWORD).userId
        server.area<UserArea>().infos[userId] = JsonObject().apply { addProperty("nickName", name) }
        return User(userId, phone)
    }

    private fun openAccount(user: User): HomeActivity = signIn(user.phone, PASSWORD).also {
        it.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.account
        settle(10)
    }

    companion object {
        const val PASSWORD = "pw-n-1234"
        val next = AtomicInteger()
    }
}
