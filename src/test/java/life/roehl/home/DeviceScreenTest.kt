/*
 * Robolectric tests of the M001 device screen, its settings screen, the airflow sheet and the
 * timer dialog against the shared TestCloud server. openDevice seeds an account, runs an optional
 * hook with the new user id, adds an organisation and device, and signs in by accepting the
 * privacy dialog. It then builds M001Activity from the intent fired by
 * HomeActivity.openDeviceActivity. Taps go through tap(), which clicks and then settles, so the
 * assertions on the fake device's setting JSON see what the click sent. Koin is stopped after
 * every test.
 */
package life.roehl.home

import airflow.AirflowSettingFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import app.timer.ui.TimerSettingDialog
import com.google.gson.JsonParser
import com.qiyukf.unicorn.api.Unicorn
import java.util.Calendar
import life.roehl.home.api.data.device.Airflow
import life.roehl.home.api.data.device.m001.M001UserMode
import life.roehl.home.m001.M001Activity
import life.roehl.home.m001.setting.M001SettingActivity
import life.roehl.home.organization.RenameDeviceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
class DeviceScreenTest {
    private val server = TestCloud.server
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After fun stop() = stopKoin()

    @Test
    fun theScreenShowsReadingsPollsAndSwitchesPowerAndLock() {
        // The device area keys a device by organisation and by product id joined with the device
        // name, which here gives "jprod" plus "jdev1".
        val device = server.area<DeviceArea>().device("j-org-1", "jprodjdev1")
        // The error is put on the device before the screen opens, so the first load already
        // carries it.
        device.error = JsonParser.parseString("""{"errorCode":"E3","updatedAt":"2024-01-01T00:00:00Z"}""").asJsonObject
        val screen = openDevice("13914100001", "j-org-1", "jdev1")

        // The title shows the asset name that openDevice sets, not the bare device name.
        assertEquals("J jdev1", screen.text(R.id.text_title))
        assertEquals("12", screen.text(R.id.pm))
        assertEquals("25", screen.text(R.id.temperature))
        assertEquals("55", screen.text(R.id.humidity))
        assertEquals(screen.getString(R.string.m001_label_voc_low), screen.text(R.id.voc))
        assertTrue(screen.text(R.id.text_filter).contains("80"))
        assertTrue(screen.findViewById<View>(R.id.image_power).isSelected)

        // Tapping power sends on=false; the power icon and status text must follow the new state.
        screen.tap(R.id.image_power)
        assertEquals(false, device.setting["on"].asBoolean)
        assertFalse(screen.findViewById<View>(R.id.image_power).isSelected)
        assertFalse(screen.findViewById<View>(R.id.text_status).isEnabled)

        screen.binding.functionPanel.safetyLockButton.rootLayout.performClick(); settle()
        assertEquals(true, device.setting["safetyLock"].asBoolean)

        // Changing the server's ambiance and then waiting about seven seconds of real time checks
        // that the screen polls and picks up the new PM value and its air-quality picture.
        device.ambiance = DeviceArea.defaultAmbiance().apply { addProperty("pm", "80") }
        repeat(70) { Thread.sleep(100); looper.idle() }
        assertEquals("80", screen.text(R.id.pm))
        assertEquals(R.drawable.air_quality_3, shadowOf(screen.findViewById<ImageView>(R.id.image_air_quality).drawable).createdFromResId)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.text_error).visibility)
        assertTrue(screen.text(R.id.text_error).contains("E3"))
        // The help button opens customer service with the error code in its custom field.
        screen.tap(R.id.image_error_help)
        assertTrue(Unicorn.lastConsultSource.custom.contains("E3"))
    }

    @Test
    fun theAirflowPanelAndSheetSetModeAndLevel() {
        val screen = openDevice("13914100002", "j-org-2", "jdev2")
        val setting = server.area<DeviceArea>().device("j-org-2", "jprodjdev2").setting

        screen.tap(R.id.text_mode_sleep)
        assertEquals("sleep", setting["mode"].asString)
        assertTrue(screen.findViewById<View>(R.id.text_mode_sleep).isSelected)
        val color = { root: View, id: Int -> root.findViewById<TextView>(id).currentTextColor }
        assertNotEquals(color(screen.window.decorView, R.id.text_mode_auto), color(screen.window.decorView, R.id.text_mode_sleep))

        val bar = screen.findViewById<SeekBar>(R.id.airflow_bar)
        // The x of the middle of the bar's track, between its left and right padding; the touch
        // runs from the left edge to there and lifts there.
        val middle = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to middle, MotionEvent.ACTION_UP to middle).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it.first, it.second, bar.height / 2f, 0))
        }
        settle()
        // Dragging the bar switches the mode to manual, and the level it sends is checked against
        // the existing note.
        assertEquals("manual", setting["mode"].asString)
        assertEquals(41, setting["airflow"].asInt) // level 6
        assertEquals(R.raw.airflow_level_2, screen.airflowAnimationRes)
        screen.tap(R.id.text_mode_auto)
        assertEquals(true, setting["auto"].asBoolean)
        assertTrue(screen.findViewById<View>(R.id.text_mode_auto).isSelected)

        var picked: Pair<M001UserMode, Int?>? = null
        // The sheet opens at AUTO with 23, but picking strong and pressing ok reports STRONG with
        // 70 to the listener.
        val sheet = AirflowSettingFragment().apply {
            arguments = Bundle().apply { putParcelable("AIRFLOW_MODE", M001UserMode.AUTO); putParcelable("AIRFLOW_PROGRESS", Airflow(23)) }
        }
        sheet.showDialog(screen.supportFragmentManager, "airflow", object : AirflowSettingFragment.AirflowListener {
            override fun onAirflowChanged(mode: M001UserMode, airflow: Airflow) { picked = mode to airflow.value }
        })
        looper.idle()
        sheet.requireView().findViewById<View>(R.id.text_mode_strong).performClick()
        assertNotEquals(color(sheet.requireView(), R.id.text_mode_auto), color(sheet.requireView(), R.id.text_mode_strong))
        sheet.requireView().findViewById<View>(R.id.text_ok).performClick()
        assertEquals(M001UserMode.STRONG to 70, picked)
    }

    @Test
    fun theTimerSetsAndClearsTheAutoOffTime() {
        val screen = openDevice("13914100003", "j-org-3", "jdev3")
        val timers = server.area<DeviceArea>().timers
        // Opens the timer dialog afresh on each call and finds it by its fragment tag.
        fun dialog(): View {
            screen.binding.functionPanel.timerButton.rootLayout.performClick()
            looper.idle()
            return (screen.supportFragmentManager.findFragmentByTag("TimerSettingDialog") as TimerSettingDialog).requireView()
        }

        // A time 150 minutes ahead is set to the minute, so the time left is just under two and a
        // half hours. The screen shows 3 for it, so part of an hour counts as a whole hour.
        val inTwoAndAHalfHours = Calendar.getInstance().apply { add(Calendar.MINUTE, 150) }
        dialog().apply {
            findViewById<View>(R.id.view_off).performClick()
            findViewById<TimePicker>(R.id.time_picker_view).apply {
                hour = inTwoAndAHalfHours.get(Calendar.HOUR_OF_DAY); minute = inTwoAndAHalfHours.get(Calendar.MINUTE)
            }
            findViewById<View>(R.id.button_confirm).performClick()
        }
        settle()
        assertTrue(timers.containsKey("jprodjdev3"))
        assertEquals(screen.getString(R.string.m001_timer_off_remains, "3"), screen.text(R.id.text_timer_off))
        repeat(60) { Thread.sleep(100); looper.idle() } // a poll: the server counts the same hours
        assertEquals(screen.getString(R.string.m001_timer_off_remains, "3"), screen.text(R.id.text_timer_off))

        // Tapping off again in a new dialog and confirming removes the timer on the server and
        // hides the countdown.
        dialog().apply {
            findViewById<View>(R.id.view_off).performClick()
            findViewById<View>(R.id.button_confirm).performClick()
        }
        settle()
        assertFalse(timers.containsKey("jprodjdev3"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.text_timer_off).visibility)
    }

    @Test
    fun settingsSwitchLightAndMuteShowTheDeviceAndRenameForTheOwner() {
        val setting = server.area<DeviceArea>().device("j-org-4", "jprodjdev4").setting
        // The hook runs once the account exists, so the contract can name the new user as owner;
        // its stop time shows on the settings screen as year/month/day.
        val screen = openDevice("13914100004", "j-org-4", "jdev4") { userId ->
            server.area<DeviceArea>().device("j-org-4", "jprodjdev4").contract = JsonParser.parseString(
                """{"id":"j-contract-4","ownerId":"$userId","stoppedAt":"2030-06-30T12:00:00Z"}""").asJsonObject
        }
        screen.findViewById<View>(R.id.image_settings).performClick()
        val open = shadowOf(screen).nextStartedActivity
        val settings = Robolectric.buildActivity(M001SettingActivity::class.java, open).setup().get()
        settle()
        assertEquals("jprodjdev4", settings.findViewById<TextView>(R.id.text_device_id).text.toString())
        assertEquals("1.0.0", settings.findViewById<TextView>(R.id.text_fw).text.toString())
        assertEquals("2030/06/30", settings.findViewById<TextView>(R.id.text_stop_date).text.toString())

        // The light tap is not settled on its own; the settle inside tap() after mute lets both
        // requests finish before the checks.
        settings.findViewById<View>(R.id.card_light).performClick()
        settings.tap(R.id.card_mute)
        assertEquals(false, setting["light"].asBoolean)
        assertEquals(false, setting["speaker"].asBoolean)
        assertFalse(settings.findViewById<View>(R.id.image_light).isSelected)

        settings.findViewById<View>(R.id.device_name).performClick()
        val rename = shadowOf(settings).nextStartedActivity
        assertEquals(RenameDeviceActivity::class.java.name, rename.component!!.className)
        assertEquals("J jdev4", rename.getStringExtra("device_nickname"))
        // The rename result is handed back to settings by hand. The back press then sets its
        // result, which is passed on to the device screen, so the new name and the light state
        // reach the title and the view model.
        shadowOf(settings).receiveResult(rename, Activity.RESULT_OK, Intent().putExtra("device_nickname", "J bedroom"))
        settings.onBackPressed()
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(settings).resultIntent)
        assertEquals("J bedroom", screen.text(R.id.text_title))
        assertEquals(false, screen.viewModel.configSetting.value!!.light)
    }

    private fun M001Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Clicks, then settles so the request from the click reaches the server before the caller
     * asserts.
     */
    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); settle() }

    private fun settle() = TestCloud.settle(20)

    /** Signs a new user in with one device of its own organisation and opens the device as its lobby card does. */
    private fun openDevice(mobile: String, org: String, name: String, prepare: (String) -> Unit = {}): M001Activity {
        val account = server.area<AuthArea>().addAccount("+86$mobile", "jpass1234")
        prepare(account.userId)
        server.area<OrgArea>().addOrg(org, "J home", account.userId)
        server.area<AssetArea>().addDevice("jprod", name, org, account.userId).assetName = "J $name"
        val home = signIn(mobile, "jpass1234")
        // what the device's lobby card calls (DeviceListAdapter.onDetailClick)
        home.openDeviceActivity(org, "J home", "jprod", name, "J $name", "M001")
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(M001Activity::class.java, intent).setup().get()
        // Robolectric does not give the window focus by itself, so the test calls the focus
        // callback directly.
        screen.onWindowFocusChanged(true)
        settle()
        return screen
    }

    private fun signIn(phone: String, password: String): HomeActivity {
        // The privacy dialog must be accepted and the version-file request seen before signing in.
        // TestCloud.signIn then uses this same HomeActivity, which openDevice later uses to open
        // the device.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        looper.idle()
        // agreeing to the privacy policy starts customer service (Qiyu) too
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        TestCloud.settle(10)
        return TestCloud.signIn(phone, password, activity = activity)
    }
}
