/*
 * Robolectric tests drive the signed-in lobby's header controls against the shared fake server
 * from TestCloud: the notification icon and its unread badge, the more icon's QR screen, the
 * organisation menu dialog, the add button's action screen, and the first-run tutorial followed by
 * the release note. Each test seeds the server areas it needs, signs in through TestCloud.signIn
 * to get a HomeActivity, then clicks views. It idles the main looper after a click so that posted
 * navigation and dialogs have run before it asserts. Koin is stopped after every test, so the next
 * test's app start can build a fresh context.
 */
package life.roehl.home

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import life.roehl.home.automation.list.AutomationListActivity
import life.roehl.home.lobby.LobbyActionActivity
import life.roehl.home.lobby.UserQrCodeActivity
import life.roehl.home.organization.CreateOrgActivity
import life.roehl.home.organization.OrgListActivity
import life.roehl.home.pair.SetupDeviceActivity
import org.junit.After
import life.roehl.home.TestCloud.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import server.AssetArea
import server.AuthArea
import server.ReleaseNoteFile

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LobbyMenuTest {
    private val server = TestCloud.server
    /**
     * A getter rather than a stored value, so the main looper's shadow is looked up again on every
     * use.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Koin refuses to start while a context is already running, so each test's context is torn
     * down here before the next launch.
     */
    @After fun stop() = stopKoin()

    @Test
    fun anUnreadNotificationShowsTheBadgeAndTheIconOpensNotifications() {
        val account = server.area<AuthArea>().addAccount("+8613800138101", "badge1234")
        server.area<AssetArea>().addNotification(account.userId, "Filter", "Change the filter")
        val activity = signIn("13800138101", "badge1234")

        val icon = activity.findViewById<ImageView>(R.id.image_message)
        // createdFromResId tells which drawable resource the icon was set from, so seeing the
        // unread variant proves the badge is shown.
        assertEquals(R.drawable.ic_message_unread, shadowOf(icon.drawable).createdFromResId)
        icon.performClick(); looper.idle()
        assertEquals(R.id.notification, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun theMoreIconShowsTheUsersQrCode() {
        val activity = signIn("13800138000", "roehl1234")
        activity.findViewById<View>(R.id.image_more).performClick()
        // Robolectric only records the intent and does not launch the screen, so the QR activity
        // is built by hand from this intent below.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UserQrCodeActivity::class.java.name, intent.component!!.className)

        val qr = Robolectric.buildActivity(UserQrCodeActivity::class.java, intent).setup().visible().get()
        val image = qr.findViewById<ImageView>(R.id.img_qrcode)
        // Runs the view tree's pre-draw listeners by hand before the drawable is read, because the
        // test expects the QR bitmap to be in place only after that pass.
        image.viewTreeObserver.dispatchOnPreDraw()
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val (w, h) = bitmap.width to bitmap.height
        // getPixels with a stride of w packs the bitmap row by row into ARGB ints, the layout
        // RGBLuminanceSource expects; a 300 by 300 bitmap gives 90000 entries.
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        // HybridBinarizer turns luminance into black and white modules, and QRCodeReader decodes
        // them; decoding throws if no code is found.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))).text
        // The payload is three comma-joined fields: the default user id, the name passed in the
        // intent, and the default mobile.
        assertEquals("${AuthArea.DEFAULT_USER},${intent.getStringExtra("user_name")},${AuthArea.DEFAULT_MOBILE}", text)
    }

    @Test
    fun theOrgMenuPicksAnOrgAndOpensOrgListBatchControlAndAutomations() {
        val activity = signIn("13800138000", "roehl1234")
        // Reopens the org menu for every pick and returns the newest dialog, so each item is
        // clicked on a freshly shown menu.
        fun menu(): android.app.Dialog {
            activity.findViewById<View>(R.id.image_org_menu).performClick(); looper.idle()
            return ShadowDialog.getLatestDialog()
        }
        val orgs = menu().findViewById<RecyclerView>(R.id.recycler_org_menu)
        // A RecyclerView creates no children until it is laid out; 720 px is the 360dp screen
        // width at xhdpi's factor of 2.
        orgs.measure(0, 0); orgs.layout(0, 0, 720, 1000)
        assertEquals("My home", orgs.getChildAt(0).findViewById<TextView>(R.id.text_org_name).text.toString())
        // Clearing the log first means the wait below can only match a lobby request caused by
        // this pick.
        server.clearRequests()
        orgs.getChildAt(0).performClick()
        // awaitRequest returns null once 10 seconds pass without a matching path, which fails the
        // assertion.
        assertTrue(server.awaitRequest(10_000) { it.path.endsWith("/lobby") } != null)

        menu().findViewById<View>(R.id.text_group_setting).performClick()
        assertEquals(OrgListActivity::class.java.name, started(activity))
        menu().findViewById<View>(R.id.text_automation).performClick()
        assertEquals(AutomationListActivity::class.java.name, started(activity))
        // Batch control navigates inside the host rather than starting an activity, so the looper
        // is idled and the nav destination is checked instead.
        menu().findViewById<View>(R.id.text_batch_control).performClick(); looper.idle()
        assertEquals(R.id.batch_control, activity.navHostFragment!!.navController.currentDestination?.id)
    }

    @Test
    fun theAddButtonOpensTheActionsForDeviceSetupAndNewOrganisations() {
        val activity = signIn("13800138000", "roehl1234")
        activity.findViewById<View>(R.id.image_add).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LobbyActionActivity::class.java.name, intent.component!!.className)

        val actions = Robolectric.buildActivity(LobbyActionActivity::class.java, intent).setup().get()
        actions.findViewById<View>(R.id.text_add_device).performClick()
        val setup = shadowOf(actions).nextStartedActivity
        assertEquals(SetupDeviceActivity::class.java.name, setup.component!!.className)
        // The org id given to the action screen must be passed on unchanged to device setup.
        assertEquals(intent.getStringExtra("org_id"), setup.getStringExtra("org_id"))
        actions.findViewById<View>(R.id.text_create_org).performClick()
        assertEquals(CreateOrgActivity::class.java.name, started(actions))
    }

    @Test
    fun theTutorialShowsOnceAndThenTheNewerReleaseNote() {
        val files = server.area<AppFilesArea>()
        // The server is shared by every test, so this release note is cleared in the finally block
        // even if an assertion fails.
        files.releaseNote = ReleaseNoteFile(listOf("Faster lobby", "New menu"), "5.1", 51)
        try {
            val first = signIn("13800138000", "roehl1234")
            val sheet = first.supportFragmentManager.findFragmentByTag("GuideIntroPage")!!
            sheet.requireView().findViewById<View>(R.id.card_action).performClick(); looper.idle()
            // text_skip is found through the window's decor view, not through the sheet's own
            // view.
            first.window.decorView.findViewById<View>(R.id.text_skip).performClick()
            // Twenty rounds of 100 ms sleep plus idle give background work about two seconds to
            // post the release-note dialog back to the main thread.
            repeat(20) { Thread.sleep(100); looper.idle() }
            assertEquals("5.1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_version).text.toString())
            // Reset so that getShownDialogs below only sees dialogs from the second launch.
            ShadowDialog.reset()
            server.clearRequests()

            val again = start()
            repeat(20) { Thread.sleep(100); looper.idle() }
            assertEquals(R.id.lobby, again.navHostFragment!!.navController.currentDestination?.id)
            assertNull(again.supportFragmentManager.findFragmentByTag("GuideIntroPage"))
            // On a second launch neither the tutorial nor the already-seen release note appears,
            // and the changelog file is not fetched again.
            assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.text_version) != null })
            assertTrue(server.requests("/operation/in-app-changelog/latest-android.txt").isEmpty())
        } finally {
            files.releaseNote = null
        }
    }

    /**
     * Pops the next recorded started intent and returns its class name; this throws if nothing was
     * started.
     */
    private fun started(from: android.app.Activity) = shadowOf(from).nextStartedActivity.component!!.className

    private fun start(): HomeActivity {
        // Storing the privacy consent first means the launch goes past the consent dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        looper.idle()
        // About one second of real sleep between idles, so that server responses arriving on other
        // threads get handled.
        repeat(20) { Thread.sleep(50); looper.idle() }
        return activity
    }
}
