/*
 * Robolectric tests cover the lobby page: the greeting, one tab per organisation, the device cards
 * and their power and tap areas, pull-to-refresh, the visitor lobby and the empty lobby. Device
 * cards draw their own text, so drawnText records every drawText call on a recording Canvas
 * instead of reading TextViews. Taps are built from raw MotionEvents at fractions of a card's
 * size. A pull calls the layout's private refresh listener directly. Each test creates its own
 * account through account(), with the password that signIn reuses.
 */
package life.roehl.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.lobby.LobbyDeviceCard
import life.roehl.home.m001.M001Activity
import life.roehl.home.pair.SetupDeviceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AssetArea
import server.AuthArea
import server.OrgArea
import server.UserArea

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LobbyTest {
    private val server = TestCloud.server

    @After fun stop() = stopKoin()

    @Test
    fun lobbyShowsGreetingOrgTabsAndDeviceCardsAndRemembersTheOrg() {
        val userId = account("13900000101", "Ada")
        // Two organisations for the account, so two tabs are expected below.
        server.area<OrgArea>().addOrg("org-ada-home", "Ada's home", userId)
        server.area<OrgArea>().addOrg("org-ada-office", "Ada's office", userId)
        // The first device gets a custom name; the second is marked offline so its card shows the
        // offline state.
        server.area<AssetArea>().addDevice("P1", "LOBBY000001", "org-ada-home", userId).assetName = "Bedroom"
        server.area<AssetArea>().addDevice("P1", "LOBBY000002", "org-ada-home", userId).connected = false

        val activity = signIn("13900000101")
        assertTrue(activity.findViewById<TextView>(R.id.text_greeting).text.contains("Ada"))
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)

        val cards = cards(activity)
        // The unnamed device's label ends with the last six characters of its device name,
        // LOBBY000002 giving 000002.
        assertEquals(listOf("Bedroom", "M001 Air Purifier000002"), cards.map { it.displayName })
        // A card draws its name, then its power state, then the filter label, in that order.
        assertEquals(listOf("Bedroom", "On", "Filter"), drawnText(cards[0]))
        // Index 1 is the state text, which reads Offline in place of On or Off.
        assertEquals("Offline", drawnText(cards[1])[1])

        server.clearRequests()
        pull(activity.findViewById<RecyclerView>(R.id.device_list).parent.parent as SwipeRefreshLayout) // the org page's
        // A refresh on the first tab asks the server again for that organisation's lobby.
        assertTrue(server.awaitRequest(5_000) { it.path == "/app/v2/org/org-ada-home/lobby" } != null)

        // After the second tab is picked, a new HomeActivity must open on page 1, which shows that
        // the chosen organisation was stored.
        tabs.getTabAt(1)!!.select()
        settle(10)
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(40)
        assertEquals(1, again.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun aCardsPowerButtonSwitchesTheDeviceAndTapsOpenTheDeviceOrReconnect() {
        // A null nickname leaves no user info on the server for this account.
        val userId = account("13900000102", null)
        server.area<OrgArea>().addOrg("org-bo", "Bo's home", userId)
        server.area<AssetArea>().addDevice("P2", "CARD000001", "org-bo", userId)
        server.area<AssetArea>().addDevice("P2", "CARD000002", "org-bo", userId).connected = false
        val activity = signIn("13900000102")

        // The point at 90% of the width and 10% of the height is the card's top-right corner,
        // where the power control sits; on a 300 px card that is x = 270.
        tap(cards(activity)[0], 0.9f, 0.1f)
        // The device starts switched on, so the power tap sends the off command for that product
        // and device.
        assertTrue(server.awaitRequest(5_000) { it.host == "api.example" && it.path == "/app/m001/P2/CARD000001/off" } != null)
        // Refreshing reloads the cards, so the redrawn state reflects the server after the switch.
        pull(activity.findViewById<RecyclerView>(R.id.device_list).parent.parent as SwipeRefreshLayout) // the org page's
        assertEquals("Off", drawnText(cards(activity)[0])[1])

        // A tap in the lower-left body opens the device's own screen rather than switching power.
        tap(cards(activity)[0], 0.2f, 0.8f)
        val device = shadowOf(activity).nextStartedActivity
        assertEquals(M001Activity::class.java.name, device.component!!.className)
        assertEquals(DevicePolicy(orgId = "org-bo", productId = "P2", deviceName = "CARD000001", sku = "M001"),
            device.getParcelableExtra<DevicePolicy>("device_policy"))
        assertEquals("M001 Air Purifier000001", device.getStringExtra("device_nickname"))

        // On the offline card the same power spot opens device setup with the Wi-Fi reset flag,
        // instead of sending a command.
        tap(cards(activity)[1], 0.9f, 0.1f)
        val setup = shadowOf(activity).nextStartedActivity
        assertEquals(SetupDeviceActivity::class.java.name, setup.component!!.className)
        assertEquals("CARD000002", setup.getParcelableExtra<AssetDevice>("asset_device")!!.deviceName)
        assertTrue(setup.getBooleanExtra("device_reset_wifi", false))
    }

    @Test
    fun theVisitorLobbyGreetsAndItsSignInHintLeadsToLogin() {
        val activity = signIn("", tap = R.id.btn_visitor)
        // The greeting depends on the time of day, so any of the three texts is accepted.
        val greetings = listOf(R.string.home_label_greeting_morning, R.string.home_label_greeting_afternoon,
            R.string.home_label_greeting_evening).map(activity::getString)
        assertTrue(activity.findViewById<TextView>(R.id.text_greeting).text.toString() in greetings)

        val hint = activity.findViewById<TextView>(R.id.lbl_sign)
        assertEquals(activity.getString(R.string.lobby_label_sign_in_hint), hint.text.toString())
        hint.performClick()
        settle(5)
        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun anAccountWithoutOrganisationsShowsTheEmptyLobby() {
        val userId = account("13900000103", null)
        val activity = signIn("13900000103")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val refresher = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        assertEquals(0, tabs.tabCount)
        // With no organisations the refresher stays enabled, so a pull can still load newly added
        // ones.
        assertTrue(refresher.isEnabled)

        server.area<OrgArea>().addOrg("org-cy", "Cy's home", userId)
        pull(refresher)
        settle(20)
        // The organisation added after sign-in appears as one tab after the pull, and it has no
        // devices.
        assertEquals(1, tabs.tabCount)
        assertTrue(activity.findViewById<TextView>(R.id.lbl_no_devices).isShown)
    }

    /**
     * A down and an up at the same time and point make one click; the coordinates are fractions of
     * the card's measured size.
     */
    private fun tap(card: LobbyDeviceCard, x: Float, y: Float) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, it, card.width * x, card.height * y, 0))
        }
        settle(10)
    }

    /** What a finished pull gesture calls (the gesture's end runs on a view animation, which the host does not draw). */
    private fun pull(view: SwipeRefreshLayout) {
        // Reads the private mListener field by reflection, so this breaks if the library renames
        // that field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle(10)
    }

    private fun cards(activity: HomeActivity): List<LobbyDeviceCard> {
        val list = activity.findViewById<RecyclerView>(R.id.device_list)
        // Every child is cast to LobbyDeviceCard, so any other row type makes this throw; only
        // laid-out children are returned.
        return (0 until list.childCount).map { list.getChildAt(it) as LobbyDeviceCard }
    }

    private fun drawnText(card: LobbyDeviceCard): List<String> {
        val texts = mutableListOf<String>()
        // Both drawText overloads are overridden, so strings are collected in the order the card
        // draws them; a card of zero width or height makes createBitmap throw.
        card.draw(object : Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                texts += text.subSequence(start, end).toString()
            }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
        })
        return texts
    }

    private fun account(phone: String, nickName: String?): String {
        // The mobile is stored with the +86 prefix, while sign-in types it without one.
        val userId = server.area<AuthArea>().addAccount("+86$phone", "pass1234").userId
        // The nickname, when given, is what the lobby greeting shows.
        nickName?.let { server.area<UserArea>().infos[userId] = JsonObject().apply { addProperty("nickName", it) } }
        return userId
    }

    private fun signIn(phone: String, tap: Int = R.id.text_sign_in) = TestCloud.signIn(phone, "pass1234", tap)

    private fun settle(times: Int) = TestCloud.settle(times)
}
