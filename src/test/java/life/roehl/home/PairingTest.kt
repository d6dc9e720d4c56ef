/*
 * Robolectric tests follow SetupDeviceActivity through adding a purifier. They cover the messages
 * shown while location permission, the location provider and Bluetooth are enabled in turn, a scan
 * that lists a StandInPurifier advertising on the shadow adapter, and the sku request for the
 * chosen row. The later steps are the Wi-Fi name and password, the choice of organisation and the
 * bind request, plus the Wi-Fi reset of a device that is already bound. The phone side is arranged
 * through shadows of permissions, LocationManager, BluetoothAdapter and WifiManager, and the cloud
 * side by seeding OrgArea, AssetArea and PairingArea. Steps finish off the main thread, so tests
 * poll with until and await requests with a limit of 10_000.
 */
package life.roehl.home

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.lobby.LobbyActionActivity
import life.roehl.home.pair.SelectOrgActivity
import life.roehl.home.pair.SetupDeviceActivity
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
import org.robolectric.shadows.ShadowWifiInfo
import purifier.StandInPurifier
import server.AssetArea
import server.AuthArea
import server.OrgArea
import server.PairingArea

/** Adding a purifier: Bluetooth scan, Wi-Fi and bind (and the Wi-Fi reset of a bound one). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PairingTest {
    private val server = TestCloud.server
    /**
     * Captured once when the test object is built.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default adapter from BluetoothManager; its shadow switches it on, and StandInPurifier
     * advertises on it.
     */
    private val adapter: BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @After fun stop() = stopKoin()

    /**
     * Idles the main looper after setup so work the activity posted while starting has run.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { looper.idle() }

    @Test
    fun theScanAsksForLocationAndBluetoothListsPurifiersAndReadsTheChosenOnesSku() {
        // Nothing is granted yet, so the first message asks for location authorisation.
        val screen = addDevice(1)
        fun message() = screen.text(R.id.message)
        assertEquals(screen.getString(R.string.pair_bluetooth_error_location_auth_detail), message())

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Takes the request the screen made and answers it with a single 0 result,
        // PackageManager.PERMISSION_GRANTED, after the permissions were granted on the shadow app.
        val asked = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        looper.idle()
        // Permission is now granted but GPS is off, so the message moves on to the location step.
        assertEquals(screen.getString(R.string.pair_bluetooth_error_location_detail), message())

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS on and the screen back from location settings, the message moves to Bluetooth,
        // since the adapter is still off.
        settingReturns(screen, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        assertEquals(screen.getString(R.string.cannot_connect_to_bluetooth), message())

        shadowOf(adapter).setEnabled(true)
        settingReturns(screen, BluetoothAdapter.ACTION_REQUEST_ENABLE)
        assertEquals(screen.getString(R.string.search_bluetooth_label), message())

        val list = scan(screen, StandInPurifier("i-p1", "i-d1", "00:11:22:33:44:01", "i-home", "pw"))
        // Advances the looper 30 seconds, past the end of the scan; the scan is then expected to
        // be stopped, with the rescan button shown and no scan callbacks left.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_rescan).visibility)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())

        pick(list)
        // The sku path is built from the product id and the device name.
        assertNotNull(server.awaitRequest(10_000) { it.path == "/app/device/i-p1/i-d1/sku" })
        until { screen.findViewById<View>(R.id.text_device_id) != null }
        // The device id shown is the product id followed by the device name: "i-p1" plus "i-d1".
        assertEquals("i-p1i-d1", screen.text(R.id.text_device_id))
    }

    @Test
    fun wifiOrganisationAndBindPutTheNewDeviceInTheChosenOrganisationsLobby() {
        val purifier = StandInPurifier("i-p2", "i-d2", "00:11:22:33:44:02", "i-home", "pw2")
        // PairingArea's made map is seeded under the purifier's uuid with its product id and
        // device name.
        server.area<PairingArea>().made[purifier.uuid] = purifier.productId to purifier.deviceName
        // The phone is on i-guest, so the SSID field starts filled with that name.
        ready("i-guest")
        val screen = addDevice(2, "i-org-2b")
        pick(scan(screen, purifier))
        until { screen.findViewById<View>(R.id.edit_ssid) != null }
        assertEquals("i-guest", screen.text(R.id.edit_ssid))

        // The SSID is cleared before bind is tapped; the bind action is expected at 0.6 alpha.
        screen.tap(R.id.image_ssid_cancel)
        screen.tap(R.id.check_rental_detail)
        screen.tap(R.id.text_bind)
        assertEquals(0.6f, screen.findViewById<View>(R.id.text_bind).alpha)

        screen.tap(R.id.image_wifi_list)
        looper.idle()
        val picker = screen.supportFragmentManager.fragments.last().requireView()
        // Index 0 is expected to be i-home, the SSID that later shows up first in
        // purifier.credentials.
        picker.findViewById<NumberPicker>(R.id.picker).value = 0
        picker.findViewById<View>(R.id.text_ok).performClick()
        screen.type(R.id.pwd, "pw2")
        screen.tap(R.id.text_org)
        val orgs = shadowOf(screen).nextStartedActivityForResult.intent
        val select = open(SelectOrgActivity::class.java, orgs)
        // Row 1 is i-org-2b: user(2) made i-org-2 first, then addDevice added i-org-2b.
        pick(select.binding!!.recyclerView, 1)
        shadowOf(screen).receiveResult(orgs, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        looper.idle()
        // addDevice named the organisation "i Home " plus "2b", taken from "i-org-2b".
        assertEquals("i Home 2b", screen.text(R.id.text_org))
        // Choosing an organisation sends no bind request; only tapping bind does.
        assertTrue(server.requests("/app/v2/device/i-p2i-d2/bind").isEmpty())

        screen.tap(R.id.text_bind)
        assertNotNull(server.awaitRequest(10_000) { it.path == "/app/v2/device/i-p2i-d2/bind" && it.body.contains("i-org-2b") })
        until { screen.isFinishing }
        // The purifier received the SSID, the password and a psk for i-p2i-d2, in that order.
        assertEquals(listOf("i-home", "pw2", "psk-i-p2i-d2"), purifier.credentials)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf(purifier.uuid), server.area<AssetArea>().devicesOf("i-org-2b").map { it.uuid })
    }

    @Test
    fun resettingTheWifiOfABoundDeviceSendsItsPskWithoutBindingAgain() {
        val purifier = StandInPurifier("i-p3", "i-d3", "00:11:22:33:44:03", "i-home", "pw3")
        val user = user(3)
        server.area<AssetArea>().addDevice("i-p3", "i-d3", "i-org-3", user)
        // The uuid is marked bound to i-org-3, with a stored psk.
        server.area<PairingArea>().apply { bound[purifier.uuid] = "i-org-3"; psks[purifier.uuid] = "i-psk-3" }
        ready("i-home")
        // Matches the account user(3) made: "139140000%02d" with 3 gives "13914000003".
        val home = TestCloud.signIn("13914000003", "pw")
        // The lobby card's reconnect action (DeviceListAdapter.onReconnect) opens the setup so:
        val reconnect = Intent(home, SetupDeviceActivity::class.java)
            .putExtra("asset_device", AssetDevice("i-org-3", "i-p3", "i-d3", DeviceType.M001, "M001"))
            .putExtra("device_reset_wifi", true)
        val screen = open(SetupDeviceActivity::class.java, reconnect)
        pick(scan(screen, purifier))
        until { screen.findViewById<View>(R.id.edit_ssid) != null }
        // In reset mode the organisation row is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.text_org).visibility)

        screen.type(R.id.pwd, "pw3")
        screen.tap(R.id.text_bind)
        until { screen.isFinishing }
        // The stored psk "i-psk-3" is sent instead of a new one.
        assertEquals(listOf("i-home", "pw3", "i-psk-3"), purifier.credentials)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(server.requests("/app/v2/device/i-p3i-d3/bind").isEmpty())
    }

    /** Permissions granted, Bluetooth on, the phone on Wi-Fi [ssid] and seeing i-home and i-guest. */
    private fun ready(ssid: String) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_WIFI_STATE)
        shadowOf(adapter).setEnabled(true)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // WifiInfo reports an SSID wrapped in double quotes, so it is set that way here.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"$ssid\"") })
        @Suppress("DEPRECATION")
        wifi.setScanResults(listOf("i-home" to -40, "i-guest" to -60).map { (name, level) ->
            ScanResult().apply { SSID = name; frequency = 2412; this.level = level }
        })
    }

    /** Taps the screen's action, which opens the system setting [action]; the user comes back. */
    private fun settingReturns(screen: Activity, action: String) {
        // Checks the action of the intent the screen started, then answers it with RESULT_OK and
        // no data.
        screen.tap(R.id.text_go_setting)
        val setting = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(action, setting.action)
        shadowOf(screen).receiveResult(setting, Activity.RESULT_OK, null)
        looper.idle()
    }

    private fun scan(screen: Activity, purifier: StandInPurifier): RecyclerView {
        // The purifier starts advertising before the scan starts, so the scan can find it.
        purifier.advertise(adapter)
        screen.tap(R.id.image_bt)
        looper.idle()
        return screen.findViewById(R.id.device_list)
    }

    private fun pick(list: RecyclerView, row: Int = 0) {
        // Lays the list out at 720x1000 px so the row's holder exists before it is clicked.
        list.measure(0, 0); list.layout(0, 0, 720, 1000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        looper.idle()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Runs all 150 rounds but settles only in a round where the condition is still false.
     */
    private fun until(done: () -> Boolean) = repeat(150) { if (!done()) TestCloud.settle(1) }

    /** Signs in as a fresh user with one organisation and opens the lobby's add-device screen. */
    private fun addDevice(n: Int, vararg moreOrgs: String): SetupDeviceActivity {
        val user = user(n)
        // A moreOrgs id such as "i-org-2b" gets the name "i Home 2b".
        moreOrgs.forEach { server.area<OrgArea>().addOrg(it, "i Home " + it.removePrefix("i-org-"), user) }
        val home = TestCloud.signIn("139140000%02d".format(n), "pw")
        home.tap(R.id.image_add)
        // The add icon uses startActivity, not for a result, so the menu is built from
        // nextStartedActivity.
        val menu = open(LobbyActionActivity::class.java, shadowOf(home).nextStartedActivity)
        menu.tap(R.id.text_add_device)
        return open(SetupDeviceActivity::class.java, shadowOf(menu).nextStartedActivity)
    }

    private fun user(n: Int): String {
        // For n = 2 the phone is "+8613914000002"; the password "pw" has to match the one the
        // sign-ins use.
        val account = server.area<AuthArea>().addAccount("+86139140000%02d".format(n), "pw")
        server.area<OrgArea>().addOrg("i-org-$n", "i Home $n", account.userId)
        return account.userId
    }
}
