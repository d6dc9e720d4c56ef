/*
 * Robolectric tests of a device's schedule list and of the batch-control screen with its mode and
 * time pickers. Each test seeds an account, an organisation and devices through the server's
 * areas, then signs in. Activities the lobby or device screen asked for are built by hand from the
 * recorded intents. Assertions read server state, such as stored schedules, device settings and
 * DeviceArea timers, along with visible views and the latest dialog. The helpers click and settle,
 * lay out rows, and for screens that return a result, replay that result to the lobby.
 */
package life.roehl.home

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import life.roehl.home.TestCloud.settle
import life.roehl.home.TestCloud.signIn
import life.roehl.home.evteMex.BatchModeActivity
import life.roehl.home.evteMex.EvteMexFragment
import life.roehl.home.evteMex.time.BatchTimeActivity
import life.roehl.home.m001.M001Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import server.DeviceArea
import server.OrgArea

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BatchAndScheduleTest {
    private val server = TestCloud.server
    /**
     * The asset area is read once when the test instance is created, then used by every helper.
     */
    private val assets = server.area<AssetArea>()
    /**
     * A getter, so each use takes the main looper's shadow at that moment.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After fun stop() = stopKoin()

    /** A new account (mobile 139144 + [n]) with one organisation holding [devices]. */
    private fun account(n: String, vararg devices: String): Pair<HomeActivity, String> {
        // The server stores the mobile with +86, while signIn gets "139144" + n without it.
        val user = server.area<AuthArea>().addAccount("+86139144$n", "batch1234")
        val org = server.area<OrgArea>().addOrg("org-m-$n", "m Home $n", user.userId)
        // Devices are keyed "PM" + name, e.g. "devm2" becomes "PMdevm2", which setting uses. Their
        // asset name "m devm2" is what failure dialogs show.
        devices.forEach { assets.addDevice("PM", it, org.orgId, user.userId).assetName = "m $it" }
        return signIn("139144$n", "batch1234") to org.orgId
    }

    /**
     * Every click is followed by settle(15) so server calls and UI updates finish before the next
     * step.
     */
    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); settle(15) }

    /**
     * Clicking inside a dialog goes through its window's decor view, because Dialog has no view of
     * its own to search.
     */
    private fun click(dialog: Dialog, id: Int) = click(dialog.window!!.decorView, id)

    /**
     * Measuring and laying the list out at 720x1200 px creates its row views, so index i can be
     * read.
     */
    private fun row(list: RecyclerView, i: Int): View { list.measure(0, 0); list.layout(0, 0, 720, 1200); return list.getChildAt(i) }

    @Test
    fun aDevicesSchedulesAreListedToggledAddedEditedAndDeleted() {
        val (home, orgId) = account("00001", "devm1")
        // The seeded schedule repeats on days 6 and 0, which the row is expected to show as the
        // weekend label.
        assets.schedules["schedule-m1"] = JsonParser.parseString(
            """{"id":"schedule-m1","deviceId":"PMdevm1","enable":true,"start":"08:00","end":"09:00","value":"sleep","repeat":[6,0]}""").asJsonObject
        home.openDeviceActivity(orgId, "m Home", "PM", "devm1", "m devm1", "M001")
        // openDeviceActivity only records an intent, so M001Activity is built from it here.
        val device = Robolectric.buildActivity(M001Activity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        device.binding.functionPanel.schedulerButton.rootLayout.performClick(); settle()
        val list = device.findViewById<RecyclerView>(R.id.recycler_schedule)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(device.getString(R.string.schedule_weekend), row(list, 0).findViewById<TextView>(R.id.text_weekday).text.toString())

        // Toggling the switch must write enable=false to the stored schedule.
        row(list, 0).findViewById<CompoundButton>(R.id.switch_enable).performClick(); settle()
        assertEquals(false, assets.schedules["schedule-m1"]!!.get("enable").asBoolean)

        device.findViewById<View>(R.id.btn_add_schedule).performClick(); settle(5)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.text_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        click(sheet, R.id.view_strong_bg)
        click(sheet, R.id.image_check)
        assertEquals(2, list.adapter!!.itemCount)
        // The new schedule is found as the only one whose id differs from the seeded one.
        val added = assets.schedules.values.single { it.get("id").asString != "schedule-m1" }
        assertEquals("07:30" to "strong", added.get("startGMT").asString to added.get("value").asString)

        // The toolbar's right button is clicked before any row's edit or delete icon is used.
        click(device.window.decorView, R.id.toolbar_text_right_btn)
        // Row 1 is the added schedule. After row 0 is deleted below, only the added id is left.
        row(list, 1).findViewById<View>(R.id.image_edit).performClick(); settle(5)
        val edit = ShadowDialog.getLatestDialog()
        click(edit, R.id.view_auto_bg)
        click(edit, R.id.image_check)
        assertEquals("auto", assets.schedules[added.get("id").asString]!!.get("value").asString)

        // idle instead of settle is enough here: the confirmation dialog only needs the posted UI
        // work to run.
        row(list, 0).findViewById<View>(R.id.image_delete).performClick(); looper.idle()
        click(ShadowDialog.getLatestDialog(), R.id.txt_positive)
        assertEquals(listOf(added.get("id").asString), assets.schedules.values.filter { it.get("deviceId").asString == "PMdevm1" }.map { it.get("id").asString })
        assertEquals(1, list.adapter!!.itemCount)

        row(list, 0).findViewById<View>(R.id.image_delete).performClick(); looper.idle()
        click(ShadowDialog.getLatestDialog(), R.id.txt_positive)
        // Deleting the remaining schedule leaves the list empty, and the empty hint must become
        // visible.
        assertEquals("the last delete leaves the empty hint", View.VISIBLE, device.findViewById<View>(R.id.text_empty_hint).visibility)
    }

    /** Signs a new account in and opens batch control from the lobby's organisation menu. */
    private fun openBatch(n: String, vararg devices: String): Pair<HomeActivity, View> {
        val (home, _) = account(n, *devices)
        home.findViewById<View>(R.id.image_org_menu).performClick(); looper.idle()
        click(ShadowDialog.getLatestDialog(), R.id.text_batch_control)
        // The nav host must hold exactly one batch-control fragment, whose view the tests click
        // in.
        return home to home.navHostFragment!!.childFragmentManager.fragments.single { it is EvteMexFragment }.requireView()
    }

    /** Opens [type] (BatchModeActivity or BatchTimeActivity) from [button], taps [taps] and hands its result back. */
    private fun <T : Activity> result(home: HomeActivity, view: View, button: Int, type: Class<T>, vararg taps: Int) {
        click(view, button)
        // The first tap goes to the new screen's own view. Each later tap goes to whichever dialog
        // is latest. The screen's result code and intent are then passed back to the lobby.
        val started = shadowOf(home).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        click(screen.window.decorView, taps.first())
        taps.drop(1).forEach { click(ShadowDialog.getLatestDialog(), it) }
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent); settle(5)
    }

    /**
     * Reads the message of the latest dialog, which each batch action is expected to show.
     */
    private fun toast() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_message).text.toString()

    /**
     * Reads a setting of the stored device keyed "PM" + name.
     */
    private fun setting(device: String, key: String) = assets.devices["PM$device"]!!.setting[key]

    @Test
    fun batchControlSwitchesPowerAndLockOfTheTickedDevicesAndListsTheFailedOnes() {
        val (home, view) = openBatch("00002", "devm2", "devm3")
        val list = view.findViewById<RecyclerView>(R.id.recycler_batch)
        // After these two row clicks, power switches devm2 off and leaves devm3 on, as the next
        // assertion requires.
        click(row(list, 0), R.id.view_org_click)
        click(row(list, 1), R.id.check_device)
        click(view, R.id.image_power)
        assertEquals(false to true, setting("devm2", "on") to setting("devm3", "on"))
        assertEquals(home.getString(R.string.batch_m001_success_off), toast())

        click(view, R.id.view_select_all)
        assertTrue(view.findViewById<CheckBox>(R.id.check_select_all).isChecked)
        // Removing devm3 from the server makes its lock fail. The failure dialog must then list
        // its asset name, while devm2 still gets safetyLock.
        assets.devices.remove("PMdevm3")
        click(view, R.id.image_lock)
        assertEquals(true, setting("devm2", "safetyLock"))
        assertEquals("m devm3", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_failed_devices).text.toString())
    }

    @Test
    fun batchModeSetsSleepOnTheTickedDevices() {
        val (home, view) = openBatch("00003", "devm4", "devm5")
        click(view, R.id.view_select_all)
        // Opens the mode screen from text_mode and taps sleep. Both selected devices must end up
        // in sleep mode.
        result(home, view, R.id.text_mode, BatchModeActivity::class.java, R.id.card_sleep)
        assertEquals(listOf("sleep", "sleep"), listOf("devm4", "devm5").map { setting(it, "mode") })
        assertEquals(home.getString(R.string.batch_m001_success_sleep), toast())
    }

    @Test
    fun batchTimeSetsAndClearsAScheduleAndAnAutoOffTimerOnTheTickedDevices() {
        val (home, view) = openBatch("00004", "devm6")
        val list = view.findViewById<RecyclerView>(R.id.recycler_batch)
        click(view, R.id.view_select_all)
        click(row(list, 0), R.id.view_org_click)
        // The scheduler card, the sleep choice and the check save one schedule with value sleep
        // for devm6. The row's scheduler icon then shows as selected.
        result(home, view, R.id.image_time, BatchTimeActivity::class.java, R.id.card_scheduler, R.id.view_sleep_bg, R.id.image_check)
        assertEquals("sleep", assets.schedules.values.single { it.get("deviceId").asString == "PMdevm6" }.get("value").asString)
        assertTrue(row(list, 1).findViewById<View>(R.id.scheduler).isSelected)
        // Cancel plus the dialog's positive button must remove that schedule and clear the icon.
        result(home, view, R.id.image_time, BatchTimeActivity::class.java, R.id.card_scheduler, R.id.btn_batch_cancel, R.id.txt_positive)
        assertTrue(assets.schedules.values.none { it.get("deviceId").asString == "PMdevm6" })
        assertFalse(row(list, 1).findViewById<View>(R.id.scheduler).isSelected)

        // Confirming the timer must store an executeAtGMT string for devm6, and cancelling it
        // below must remove the timer entry.
        result(home, view, R.id.image_time, BatchTimeActivity::class.java, R.id.card_timer, R.id.button_confirm)
        assertTrue(server.area<DeviceArea>().timers["PMdevm6"]!!["executeAtGMT"].asJsonPrimitive.isString)
        result(home, view, R.id.image_time, BatchTimeActivity::class.java, R.id.card_timer, R.id.btn_batch_cancel, R.id.txt_positive)
        assertEquals(null, server.area<DeviceArea>().timers["PMdevm6"])
        assertEquals(home.getString(R.string.batch_m001_success_title), toast())
    }
}

