/*
 * Robolectric tests cover organisation and device settings screens, each opened directly from a
 * hand-built intent after signing in: leaving a guest organisation, an admin cancelling a guest's
 * device, renaming an organisation and choosing its background, the older rename screen, renaming
 * a device, and reading a QR code from a picked image. The tests change the fake server's
 * organisation and asset areas through the app and then read those same objects back. Screens
 * started for a result are rebuilt from the recorded intent, and their result is handed back with
 * receiveResult. Every sign-in uses the fixed user ME with MOBILE.
 */
package life.roehl.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.APIOrgClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import life.roehl.home.TestCloud.settle
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.organization.ModifyOrgGuestActivity
import life.roehl.home.organization.RenameDeviceActivity
import life.roehl.home.organization.RenameOrgActivity
import life.roehl.home.organization.ScanActivity
import life.roehl.home.organization.config.LanriNexActivity
import life.roehl.home.organization.config.OrgDefaultBgActivity
import life.roehl.home.organization.detail.GuestDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.AssetArea
import server.AuthArea
import server.OrgArea
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrgSettingsTest {
    private val server = TestCloud.server
    /**
     * The area objects are taken once from the shared server; the orgs and devices they hold are
     * what the assertions read back.
     */
    private val orgs = server.area<OrgArea>()
    private val assets = server.area<AssetArea>()

    @After fun stop() = stopKoin()

    @Test
    fun aGuestLeavesAndAnAdminCancelsAGuestsDevice() {
        val guestOf = orgs.addOrg("org-h-guest", "Neighbours", "user-h-owner")
        // Guest maps go from user id to device keys; here a key joins product id and device name,
        // as PH1 and devh2 give PH1devh2.
        guestOf.guests[ME] = mutableSetOf("PH1devh1")
        val mine = orgs.addOrg("org-h-host", "Cabin", ME)
        assets.addDevice("PH1", "devh2", mine.orgId, ME)
        mine.guests["user-h-guest"] = mutableSetOf("PH1devh2")
        signIn()

        val leave = open(GuestDetailActivity::class.java, "org_id" to guestOf.orgId, "org_name" to "Neighbours")
        assertEquals("Neighbours", leave.findViewById<TextView>(R.id.tb_org_guest_name).text.toString())
        // Leaving asks for confirmation twice, so OK is tapped twice.
        leave.findViewById<View>(R.id.ll_guest_container).performClick()
        tapOk()
        tapOk()
        assertFalse(guestOf.guests.containsKey(ME))
        // The screen returns the org id it left, for its caller to act on.
        assertEquals(guestOf.orgId, shadowOf(leave).resultIntent.getStringExtra("org_id"))

        val modify = open(ModifyOrgGuestActivity::class.java, "org_id" to mine.orgId, "product_id" to "PH1",
            "device_name" to "devh2", "user_id" to "user-h-guest", "user_name" to "Guest", "user_mobile" to "+8613900000001",
            "device_nickname" to "Hall")
        modify.findViewById<View>(R.id.btn_modify_cancel).performClick()
        settle()
        // Cancelling empties the guest's device set but keeps the guest's entry.
        assertEquals(emptySet<String>(), mine.guests["user-h-guest"])
        assertEquals(Activity.RESULT_OK, shadowOf(modify).resultCode)
    }

    @Test
    fun settingsRenameTheOrganisationAndPickAServerBackground() {
        val org = orgs.addOrg("org-h-settings", "Den", ME)
        signIn()
        val settings = open(LanriNexActivity::class.java, "org_id" to org.orgId, "org_info" to OrgInfo("Den"))

        settings.findViewById<View>(R.id.image_org_bg_edit).performClick()
        // The background picker is started for a result; it is built from the same intent so its
        // result can be fed back below.
        val pick = shadowOf(settings).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(OrgDefaultBgActivity::class.java, pick.intent).setup().get()
        settle()
        val list = picker.findViewById<RecyclerView>(R.id.list_org_bg)
        // 720 and 1280 are passed as raw measure specs whose mode bits are zero, meaning
        // unspecified; the layout then gives the list 720 by 1280 px so its rows exist.
        list.measure(720, 1280); list.layout(0, 0, 720, 1280)
        list.getChildAt(1).performClick()
        settle()
        // The first row's image has a decoded bitmap loaded, not a placeholder.
        assertTrue(list.getChildAt(0).findViewById<ImageView>(R.id.image_bg).drawable is BitmapDrawable)
        val chosen = orgs.backgrounds[1]["url"]
        // Picking a row saves its url on the server before any result reaches the settings screen.
        assertEquals(chosen, org.backgroundUrl)
        // Hands the picker's result code and intent to the settings screen, as a finished picker
        // would.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(chosen, settings.orgInfo.backgroundUrl)

        settings.findViewById<EditText>(R.id.org_name).setText("Study")
        settings.baseBinding().toolbar.completeText.performClick()
        // Renaming asks for confirmation before the name is sent.
        tapOk()
        assertEquals("Study", org.orgName)
        val answer = shadowOf(settings).resultIntent.getParcelableExtra<OrgInfo>("org_info")!!
        assertEquals("Study" to chosen, answer.orgName to answer.backgroundUrl)
        // Reads the organisation through the app's own Koin-bound client; the call suspends, so
        // runBlocking waits for it, and the map is keyed by org id.
        val lobby = runBlocking { GlobalContext.get().get<APIOrgClient>().getAllOrgInfo() }[org.orgId]!!
        assertEquals("Study" to chosen, lobby.orgName to lobby.backgroundUrl)
    }

    @Test
    fun theOlderRenameScreenAndTheDeviceRenameSaveThroughTheServer() {
        val org = orgs.addOrg("org-h-rename", "Attic", ME)
        val device = assets.addDevice("PH2", "devh3", org.orgId, ME)
        signIn()

        val rename = open(RenameOrgActivity::class.java, "org_id" to org.orgId, "org_name" to "Attic")
        rename.findViewById<EditText>(R.id.name).setText("Loft")
        rename.findViewById<View>(R.id.btn_save).performClick()
        tapOk()
        assertEquals("Loft", org.orgName)
        assertEquals("Loft", shadowOf(rename).resultIntent.getStringExtra("org_name"))

        // Matches the device added above, so the detail screen renames that server record.
        val asset = AssetDevice(org.orgId, "PH2", "devh3", DeviceType.M001, "M001")
        val detail = open(AssetDeviceDetailActivity::class.java, "asset_device" to asset, "device_nickname" to "Purifier")
        detail.findViewById<View>(R.id.text_rename).performClick()
        val edit = shadowOf(detail).nextStartedActivityForResult
        val renameDevice = Robolectric.buildActivity(RenameDeviceActivity::class.java, edit.intent).setup().get()
        renameDevice.findViewById<EditText>(R.id.device_name).setText("Bedroom")
        renameDevice.baseBinding().toolbar.completeText.performClick()
        tapOk()
        assertEquals("Bedroom", device.assetName)
        // Feeding the rename result back makes the detail screen show the new nickname.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(renameDevice).resultCode, shadowOf(renameDevice).resultIntent)
        assertEquals("Bedroom", detail.findViewById<TextView>(R.id.text_device_nickname).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQrCodeFromAPickedImageIsTheScanResult() {
        // Encodes the same comma-joined user payload the user QR screen uses, as a 300 by 300
        // module matrix.
        val matrix = QRCodeWriter().encode("user-h,Helper,+8613900000002", BarcodeFormat.QR_CODE, 300, 300)
        val image = java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Set modules become black and the rest white; matrix[x, y] is column x, row y.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }

        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.image_gallery).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Stands in for the gallery returning the PNG file's uri.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
        // The decoded text is returned unchanged under SCAN_RESULT.
        assertEquals("user-h,Helper,+8613900000002", shadowOf(scan).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    private fun tapOk() {
        // Settling first lets the confirmation dialog appear; settling afterwards lets the
        // confirmed request finish.
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        settle()
    }

    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        // Parcelable values use the Parcelable overload, and every other value is cast to String,
        // so an extra of any other type throws ClassCastException.
        extras.forEach { (key, value) -> if (value is Parcelable) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Signs in through the app's start with this test's own account. */
    private fun signIn(): HomeActivity {
        // The account is created with ME as its user id, so organisations that tests add for ME
        // belong to it; the sign-in must then land on the lobby.
        server.area<AuthArea>().addAccount("+86$MOBILE", "roehl5678", ME)
        return TestCloud.signIn(MOBILE, "roehl5678").also {
            assertEquals(R.id.lobby, it.navHostFragment!!.navController.currentDestination?.id)
        }
    }

    companion object {
        const val ME = "user-h"
        const val MOBILE = "13900139055"
    }
}
