/*
 * Robolectric tests that sign in against the TestCloud server and drive the account-area screens.
 * They cover the notification badge and list, the about page and its links, the web pages and the
 * chat's image picker, the tutorial video, customer service and the purchase list. Each test taps
 * views, lets the work settle, then checks the started intents, the requests the server received
 * and the server's stored state. Robolectric only records started activities, so each one is
 * rebuilt from its intent with Robolectric.buildActivity.
 */
package life.roehl.home

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import life.roehl.home.TestCloud.settle
import life.roehl.home.TestCloud.signIn
import com.qiyukf.unicorn.api.Unicorn
import life.roehl.home.account.AboutActivity
import life.roehl.home.dev.DeveloperConsoleActivity
import life.roehl.home.m001.filter.FilterStatusActivity
import life.roehl.home.shop.PurchaseListActivity
import life.roehl.home.video.VideoPlayerActivity
import life.roehl.home.webview.Live800WebViewActivity
import life.roehl.home.webview.WebViewActivity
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
import org.robolectric.shadows.ShadowDialog
import server.AssetArea
import server.AuthArea
import server.PurchaseArea
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountPagesTest {
    /**
     * The server's areas hold the accounts, notifications and purchases that the tests add before
     * signing in.
     */
    private val server = TestCloud.server
    /**
     * A getter, so each use reads the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Stops the Koin container the app started, so the next test's application can start Koin
     * again without an already-started error.
     */
    @After fun stop() = stopKoin()

    @Test
    fun aFilterNotificationIsMarkedReadOpensTheFilterAndTheBadgeFollows() {
        val account = server.area<AuthArea>().addAccount("+8613914600001", "notify1234")
        val assets = server.area<AssetArea>()
        // One unread notification carrying productId and deviceName data; the assertions below
        // expect these to reach the filter screen's extras.
        assets.addNotification(account.userId, "Filter low", "Change the filter", 7, mapOf("productId" to "oP1", "deviceName" to "oD1"))
        val activity = signIn("13914600001", "notify1234")
        val icon = activity.findViewById<ImageView>(R.id.image_message)
        // createdFromResId tells which drawable resource the icon was built from; while a
        // notification is unread it must be the unread icon.
        assertEquals(R.drawable.ic_message_unread, shadowOf(icon.drawable).createdFromResId)

        icon.performClick(); settle(20)
        val list = activity.findViewById<RecyclerView>(R.id.notification_list)
        // The list is measured and laid out by hand so that its first row exists as a child before
        // it is clicked. 720 is the pixel width of a 360dp screen at xhdpi (360 × 2).
        list.measure(0, 0); list.layout(0, 0, 720, 1000)
        assertEquals("Filter low", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        list.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FilterStatusActivity::class.java.name, intent.component!!.className)
        assertEquals("oP1", intent.getStringExtra("product_id"))
        assertEquals("oD1", intent.getStringExtra("device_name"))
        // Waits for the PUT whose path ends in /read before checking the read flag in the server's
        // stored notification.
        server.awaitRequest(10_000) { it.method == "PUT" && it.path.endsWith("/read") }
        assertEquals(true, assets.notifications[account.userId]!![0]["read"])

        activity.onBackPressedDispatcher.onBackPressed(); settle(20)
        // Back returns to the lobby destination. The icon then reverts to the plain message
        // drawable, since no unread notification is left.
        assertEquals(R.id.lobby, activity.navHostFragment!!.navController.currentDestination?.id)
        assertEquals(R.drawable.ic_message, shadowOf(activity.findViewById<ImageView>(R.id.image_message).drawable).createdFromResId)
    }

    @Test
    fun aboutShowsTheVersionAndOpensWebsiteContactPrivacyAndTheConsole() {
        val home = accountTab(signIn("13800138000", "roehl1234"))
        home.findViewById<View>(R.id.sec_about).performClick()
        // The click only recorded the intent, so it is rebuilt here into a real AboutActivity.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("2.9.1", about.findViewById<TextView>(R.id.version_text).text.toString())
        about.findViewById<View>(R.id.website_label).performClick()
        assertEquals("https://brand.example/cn", shadowOf(about).nextStartedActivity.dataString)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
        // Registers an activity for the dial intent so that it resolves. The contact tap's intent
        // must then match it by filterEquals, which compares action, data, type, class, categories
        // and package but ignores extras.
        shadowOf(about.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        about.findViewById<View>(R.id.contact_label).performClick()
        assertTrue(dial.filterEquals(shadowOf(about).nextStartedActivity))
        about.findViewById<View>(R.id.btn_privacy).performClick()
        val privacy = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        assertEquals("https://file.vendor.example/privacy-policy.html", privacy.getStringExtra("url"))
        // Two logo taps followed by 400 ms of idle time open the developer console, which must
        // show the test server's address.
        repeat(2) { about.findViewById<View>(R.id.image_logo).performClick() }
        looper.idleFor(Duration.ofMillis(400))
        val console = Robolectric.buildActivity(DeveloperConsoleActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        assertTrue(console.findViewById<TextView>(R.id.text_developer_console).text.contains(server.address))
    }

    @Test
    fun webPagesLoadTheirUrlAndTheChatPicksAnImage() {
        // Built without an intent or a sign-in; the privacy button works for a guest too.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.btn_privacy).performClick()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        // The toolbar title must come from the privacy-policy string resource.
        assertEquals(about.getString(R.string.label_privacy_policy), page.baseBinding().toolbar.titleText.text.toString())
        assertEquals("https://file.vendor.example/privacy-policy.html", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val chat = Robolectric.buildActivity(Live800WebViewActivity::class.java, Live800WebViewActivity.createIntent(about, "Chat")).setup().get()
        val web = chat.findViewById<WebView>(R.id.webview)
        // Only the end of the loaded URL's query is checked.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("configID=YOUR_CONFIG_ID&appAct=1&navHidden=1"))
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, params)
        val chooser = shadowOf(chat).nextStartedActivityForResult
        assertEquals("image/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // -1 is Activity.RESULT_OK. The chosen content Uri must reach the page's ValueCallback as
        // a one-element array.
        shadowOf(chat).receiveResult(chooser.intent, -1, Intent().setData(Uri.parse("content://media/1")))
        assertEquals(listOf(Uri.parse("content://media/1")), picked?.toList())

        var answered = false
        // Each chooser request gets its own callback. This second one records whether it was
        // called with null, which is how a cancelled pick is answered.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answered = it == null }, params)
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue("a cancelled pick answers the page", answered)
    }

    @Test
    fun theTutorialVideoPlaysFromTheServer() {
        val home = accountTab(signIn("13800138000", "roehl1234"))
        home.findViewById<View>(R.id.sec_video).performClick()
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The player must already hold the tutorial media item when setup returns.
        val player = video.binding.playerView.player!!
        assertEquals(Uri.parse("https://file.example/operation/m001-tutorial-video.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)
        // The server must see the media fetched from the file host's path before the player is
        // checked as playing.
        server.awaitRequest(10_000) { it.host == "file.example" && it.path == "/operation/m001-tutorial-video.mp4" }!!
        settle(20)
        assertTrue(player.isPlaying)
        // btnClose is in the controller group, so hiding the controller must hide it as well.
        video.binding.playerView.hideController(); looper.idle()
        assertEquals(View.GONE, video.binding.btnClose.visibility)
        video.binding.btnClose.performClick()
        assertTrue(video.isFinishing)
    }

    @Test
    fun customerServiceOpensWithTheUsersInfoFromAccountAndNotifications() {
        val account = server.area<AuthArea>().addAccount("+8613914600011", "chat1234")
        server.area<AssetArea>().addNotification(account.userId, "Device fault", "Ask us", 5, mapOf("deviceType" to "m001", "productId" to "oP2", "deviceName" to "oD2"))
        val start = Robolectric.buildActivity(HomeActivity::class.java).setup().get(); looper.idle()
        // Accepts the first-start dialog on this HomeActivity, then signs in through the same
        // activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick(); settle(10)
        val home = accountTab(signIn("13914600011", "chat1234", activity = start))
        home.findViewById<View>(R.id.sec_customer_service).performClick()
        // The customer-service entry must pass the user's mobile as the custom field of
        // Unicorn.lastConsultSource.
        assertEquals("+8613914600011", Unicorn.lastConsultSource.custom)

        home.findViewById<View>(R.id.lobby).performClick(); settle(10)
        home.findViewById<View>(R.id.image_message).performClick(); settle(20)
        val list = home.findViewById<RecyclerView>(R.id.notification_list)
        list.measure(0, 0); list.layout(0, 0, 720, 1000)
        list.getChildAt(0).performClick()
        // Opening a notification with device data starts a consult whose custom field carries the
        // mobile and the product id joined directly to the device name.
        assertTrue(Unicorn.lastConsultSource.custom.contains("+8613914600011"))
        assertTrue(Unicorn.lastConsultSource.custom.contains("oP2oD2"))
    }

    @Test
    fun thePurchaseListShowsTheUsersPurchasesFromTheServer() {
        val account = server.area<AuthArea>().addAccount("+8613914600021", "shop1234")
        val id = server.area<PurchaseArea>().addPurchase(account.userId, "hepa", 2, 19800)
        // Opened before signing in, so the request carries no user (AuthArea.userId(it) is null).
        // Its refusal must leave the adapter unset.
        val refused = Robolectric.buildActivity(PurchaseListActivity::class.java).setup().get()
        server.awaitRequest(10_000) { it.path == "/app/mall/purchases" && AuthArea.userId(it) == null }; settle(10)
        assertEquals("a refused request leaves the list unset", null, refused.findViewById<ListView>(R.id.list).adapter)
        val home = signIn("13914600021", "shop1234")
        val shop = Robolectric.buildActivity(PurchaseListActivity::class.java, Intent(home, PurchaseListActivity::class.java)).setup().get()
        server.awaitRequest(10_000) { it.path == "/app/mall/purchases" && AuthArea.userId(it) == account.userId }; settle(10)
        val list = shop.findViewById<ListView>(R.id.list)
        // One purchase was added, so there is one row. That row's toString must carry the purchase
        // id, an unpaid status and a count of 2.
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getItem(0).toString()
        assertTrue(row.contains(id) && row.contains("status=unpaid") && row.contains("count=2"))
        // 100 ms of idle time lets the ListView lay out its row so that the row's height can be
        // checked.
        looper.idleFor(Duration.ofMillis(100))
        assertTrue("the row is drawn", list.childCount == 1 && list.getChildAt(0).height > 0)
    }

    /**
     * Taps the account tab on HomeActivity and asserts that the nav controller reached the account
     * destination.
     */
    private fun accountTab(home: HomeActivity): HomeActivity {
        home.findViewById<View>(R.id.account).performClick(); settle(10)
        assertEquals(R.id.account, home.navHostFragment!!.navController.currentDestination?.id)
        return home
    }
}
