/*
 * Robolectric tests that drive the filter, reports, poster-sharing, tutorial and hidden-entrance
 * screens against the in-process TestCloud server, then check views, dialogs and the fake device's
 * state. Each test calls signInWithDevice to add a fresh account, organisation and device to the
 * server's areas and get the signed-in HomeActivity. It then starts the screen under test, either
 * with a hand-built intent or through the lobby's openDeviceActivity. Network replies arrive off
 * the main thread, so tests wait with server.awaitRequest and settle() before asserting. Koin is
 * stopped after every test.
 */
package life.roehl.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.report.MetricsFragment
import app.report.ReportTimeSelectDialog
import app.report2.CarbonReportViewHolder
import app.report2.Pm25ReportViewHolder
import app.report2.VocReportViewHolder
import app.telrotor.TelroTorFragment
import app.timer.ui.TimerSettingDialog
import com.google.gson.JsonObject
import life.roehl.home.login.HiddenEntranceFragment
import life.roehl.home.m001.DeviceHiddenActivity
import app.tutorial.TutorialIntroSheet
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import life.roehl.home.m001.M001Activity
import life.roehl.home.m001.filter.FilterStatusActivity
import life.roehl.home.m001.filter.ReplaceFilterActivity
import life.roehl.home.widget.chart.LineChartWidget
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

/**
 * The fixed width, height and density qualifiers give views stable measured sizes; chart heights
 * and the bitmap drawnSizes creates from the chart's size depend on them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeviceDataTest {
    /**
     * One server is shared by every test, so each test signs in with its own mobile number; that
     * keeps its account, organisation and device names apart from the others'.
     */
    private val server = TestCloud.server
    /**
     * A getter, so each use looks up the main looper's shadow when it is read rather than once
     * when the class is built.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Clears the global Koin context after each test, so the next test's application can start its
     * own.
     */
    @After fun stop() = stopKoin()

    @Test
    fun filterHealthAppliesForAReplacementFilterAfterItsChecks() {
        // The filter health is seeded as 5; startFilterStatus passes it in the intent, and the
        // first assert expects the screen to show it.
        val (home, device) = signInWithDevice("13914200001", hepa = "5")
        val screen = startFilterStatus(home, device)
        // The screen asks the server for the filter supply state when it starts; waiting for that
        // request and settling lets the reply reach the views before they are read.
        server.awaitRequest { it.path.endsWith("${device.deviceName}/filter/supply") }
        settle()
        assertEquals("5", screen.findViewById<TextView>(R.id.text_filter_value).text.toString())

        screen.findViewById<View>(R.id.btn_replace_filter).performClick(); looper.idle()
        // single() fails the test unless tapping replace left exactly one DialogFragment, the form
        // sheet.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val send = sheet.findViewById<TextView>(R.id.text_send_request)
        // Send stays disabled until name, mobile, area and address are all filled; the following
        // steps fill each one before checking that it became enabled.
        assertFalse(send.isEnabled)
        sheet.findViewById<EditText>(R.id.et_name).setText("Kai")
        // A ten-digit mobile is entered on purpose, so the first send is rejected by the
        // mobile-format check shown at the next assert.
        sheet.findViewById<EditText>(R.id.et_mobile).setText("2391420000")
        sheet.findViewById<View>(R.id.tv_area).performClick(); looper.idle()
        // Tapping the area field opens a picker dialog; its check button confirms the picker's
        // current region into the sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.image_check).performClick(); looper.idle()
        sheet.findViewById<EditText>(R.id.et_address).setText("1 Garden Road")
        assertTrue(send.isEnabled)

        // The first send only shows the format error. After that dialog is dismissed and the
        // mobile corrected, the second send shows a confirmation alert, and the POST goes out only
        // after its positive button.
        send.performClick(); looper.idle()
        assertEquals(screen.getString(R.string.sign_error_mobile_format), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        sheet.findViewById<EditText>(R.id.et_mobile).setText("13914200002")
        send.performClick(); looper.idle()
        assertEquals(screen.getString(R.string.m001_filter_replace_info_alert), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()

        // awaitRequest returns a nullable request, so the !! fails the test here if no matching
        // POST arrived.
        val request = server.awaitRequest { it.method == "POST" && it.path.endsWith("/filter/supply") }!!
        settle()
        // The server must receive the name, the address and the corrected mobile with a +86 prefix
        // added to what was typed.
        assertTrue(request.body.contains("Kai") && request.body.contains("+8613914200002") && request.body.contains("1 Garden Road"))
        // The fake device counts supply requests; one proves the rejected first send never reached
        // the server.
        assertEquals(1, device.filterRequests)
        assertEquals(screen.getString(R.string.m001_filter_apply_success), dialogMessage())
    }

    @Test
    fun resettingTheFilterHealthTellsTheServerAndShowsAFullFilter() {
        val (home, device) = signInWithDevice("13914200003", hepa = "5")
        val screen = startFilterStatus(home, device)
        settle()
        // Reset asks for confirmation first; the server's reset request is sent only once the
        // alert's positive button is pressed.
        screen.findViewById<View>(R.id.btn_reset_filter).performClick(); looper.idle()
        assertEquals(screen.getString(R.string.m001_filter_reset_alert), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()

        server.awaitRequest { it.path.endsWith("${device.deviceName}/filter/reset") }
        settle()
        // The fake server sets the device's health to 100 when it handles the reset, and the
        // screen's value below must follow it.
        assertEquals("100", device.hepa)
        assertEquals(screen.getString(R.string.m001_filter_reset_success), dialogMessage())
        assertEquals("100", screen.findViewById<TextView>(R.id.text_filter_value).text.toString())
        // RESULT_OK tells whatever started the filter screen that the filter changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // A newly opened device screen reads the health from the server again, so it must show the
        // reset value too.
        assertTrue(startDeviceScreen(home, device).findViewById<TextView>(R.id.text_filter).text.contains("100"))
    }

    @Test
    fun theReplaceFilterScreenSendsItsForm() {
        val (home, device) = signInWithDevice("13914200004")
        // The extras use the same product_id and device_name keys that startFilterStatus sends to
        // the filter status screen.
        val intent = Intent(home, ReplaceFilterActivity::class.java).putExtra("product_id", device.productId)
            .putExtra("device_name", device.deviceName)
        val screen = Robolectric.buildActivity(ReplaceFilterActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.first_input).setText("Kai")
        screen.findViewById<EditText>(R.id.second_input).setText("13914200005")
        screen.findViewById<EditText>(R.id.third_input).setText("2 Hill Street")
        screen.findViewById<View>(R.id.region_picker).performClick(); looper.idle()
        // The region picker's done button is found by its text through viewWithText, searching the
        // dialog's whole decor view.
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.done)).performClick()
        val region = screen.findViewById<TextView>(R.id.region_text).text.toString()
        // No region is chosen by hand, so whatever the picker preselects is confirmed; only its
        // presence is checked.
        assertTrue(region.isNotEmpty())

        screen.findViewById<View>(R.id.confirm_button).performClick(); looper.idle()
        assertEquals(screen.getString(R.string.replace_filter_warning_desc), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        val request = server.awaitRequest { it.method == "POST" && it.path.endsWith("${device.deviceName}/filter/supply") }!!
        settle()
        // The address goes out as the picked region and the street joined by one space, and the
        // mobile gets the +86 prefix.
        assertTrue(request.body.contains("+8613914200005") && request.body.contains("$region 2 Hill Street"))
        assertEquals(screen.getString(R.string.m001_filter_apply_success), dialogMessage())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun reportsShowTheDaysPagesAndTheWeeksAfterAPeriodSwitch() {
        // The card order each report page must show: carbon, PM2.5, then VOC.
        val cards = listOf(CarbonReportViewHolder::class.java, Pm25ReportViewHolder::class.java, VocReportViewHolder::class.java)
        val (home, device) = signInWithDevice("13914200006")
        // Today's two readings, one and sixty minutes after midnight, carry PM2.5 values of 20 and
        // 40, so today's daily slot averages to 30 at the later assert.
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        device.readings += AssetArea.Reading(today.plusSeconds(60), 20f, 0.3f)
        device.readings += AssetArea.Reading(today.plusSeconds(3600), 40f, 0.4f)
        val lastYear = LocalDate.now().year - 1
        // Four readings on the 10th of August, October and twice December last year, each offset
        // by its own PM2.5 value in minutes, so the two December readings fall at different times.
        for ((month, pm25) in listOf(8 to 10f, 10 to 20f, 12 to 30f, 12 to 50f)) {
            device.readings += AssetArea.Reading(LocalDate.of(lastYear, month, 10).atStartOfDay(ZoneId.systemDefault()).toInstant().plusSeconds(60L * pm25.toLong()), pm25, 0.3f)
        }
        val m001 = startDeviceScreen(home, device)
        m001.binding.functionPanel.reportButton.rootLayout.performClick()
        settle()
        val sheet = m001.supportFragmentManager.fragments.filterIsInstance<MetricsFragment>().single()
        assertEquals(7, server.requests.count { it.path.endsWith("/metrics") && it.param("scope") == "all" })
        assertEquals(cards, pageCards(sheet))
        assertEquals(listOf(true), chartHeights(sheet).map { it > 0 }) // the hourly VOC card has no chart

        // Switching the period opens ReportTimeSelectDialog as a child of the sheet, not of the
        // activity.
        sheet.requireView().findViewById<View>(R.id.text_period).performClick(); looper.idle()
        val picker = sheet.childFragmentManager.fragments.filterIsInstance<ReportTimeSelectDialog>().single()
        picker.requireView().findViewById<View>(R.id.text_daily).performClick()
        // Settling lets the new metrics replies arrive, and idleFor then moves the looper clock
        // 600 ms on, so work posted with a delay up to then runs.
        settle(); looper.idleFor(Duration.ofMillis(600))
        assertEquals(4, server.requests.count { it.path.endsWith("/metrics") && it.param("scope") == "day" })
        assertEquals(m001.getString(R.string.report_period_daily), sheet.requireView().findViewById<TextView>(R.id.text_period).text)
        // The daily pager holds four pages, the same count as the day-scope requests above.
        assertEquals(4, sheet.requireView().findViewById<ViewPager2>(R.id.pager_metrics).adapter!!.itemCount)
        assertEquals(cards, pageCards(sheet))
        assertEquals(listOf(true, true), chartHeights(sheet).map { it > 0 })
        // Slots run from index 0 to 6, and today's index is dayOfWeek.value % 7, so a Sunday (7)
        // lands at 0 and a Monday at 1. Only that slot holds (20 + 40) / 2 = 30; the others are
        // null.
        assertEquals("today's slot holds the average of its readings", List(7) { if (it == LocalDate.now().dayOfWeek.value % 7) 30f else null }, chartValues(sheet))
        val chart = chart(sheet)
        // After the label size is set to 30, drawnSizes must find every label drawn at 30 and
        // every solid line at the chart's lineWidth.
        chart.labelTextSize = 30f
        assertEquals("lines drawn as wide as lineWidth, labels at labelTextSize", setOf(chart.lineWidth) to setOf(30f), drawnSizes(chart))
        // Clearing the points and touching the chart checks that a touch on an empty chart does
        // not throw.
        chart.dataPoints = emptyList()
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 150f, 0)) // no data: the touch selects nothing

        val recycler = page(sheet).findViewById<RecyclerView>(R.id.recycler)
        // Child 1 is the PM2.5 card and child 2 the VOC card; each question icon opens a dialog
        // whose level text must be that card's info string.
        for ((card, info) in listOf(1 to R.string.order_pm25_level_info, 2 to R.string.order_voc_level_info)) {
            recycler.getChildAt(card).findViewById<View>(R.id.image_question).performClick(); looper.idle()
            assertEquals(m001.getString(info), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_level).text)
        }

        // Last year's months, with gaps between them, each at its own slot.
        sheet.requireView().findViewById<View>(R.id.text_period).performClick(); looper.idle()
        sheet.childFragmentManager.fragments.filterIsInstance<ReportTimeSelectDialog>().single().requireView().findViewById<View>(R.id.text_monthly).performClick()
        settle(); looper.idleFor(Duration.ofMillis(600))
        // Jumps to the first page without animating, then settles so its fragment and chart are
        // built.
        sheet.requireView().findViewById<ViewPager2>(R.id.pager_metrics).setCurrentItem(0, false); settle()
        // Months map to slots by month minus one: August to 7 with 10, October to 9 with 20, and
        // December to 11 with (30 + 50) / 2 = 40. The other nine slots are null.
        assertEquals(List(12) { mapOf(7 to 10f, 9 to 20f, 11 to 40f)[it] }, chartValues(sheet))
    }

    @Test
    fun theCarbonCardSharesThePickedPosterStyleThroughTheChooser() {
        val (home, device) = signInWithDevice("13914200008")
        // One reading today, so the carbon card counts one reading.
        device.readings += AssetArea.Reading(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().plusSeconds(60), 20f, 0.3f)
        val m001 = startDeviceScreen(home, device)
        m001.binding.functionPanel.reportButton.rootLayout.performClick(); settle()
        val page = page(m001.supportFragmentManager.fragments.filterIsInstance<MetricsFragment>().single())
        val card = page.findViewById<ViewGroup>(R.id.layout_carbon_cards).getChildAt(0)
        assertEquals("Clean air 1 readings", card.findViewById<TextView>(R.id.text_card_content).text)
        assertTrue("the card's picture", card.findViewById<ImageView>(R.id.image_card).drawable is BitmapDrawable)
        card.performClick(); settle()

        // The poster fragment sits two child fragment managers below the activity's fragments, so
        // both levels are flattened before it is looked up.
        val poster = m001.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<TelroTorFragment>().single().requireView()
        server.awaitRequest { it.path.endsWith("${device.deviceName}/carbon/poster") }
        // Picking the second poster style changes the subtitle at once, before settling.
        poster.findViewById<RecyclerView>(R.id.recycler_style).getChildAt(1).performClick(); looper.idle()
        assertEquals("30 days", poster.findViewById<TextView>(R.id.text_content_subtitle1).text)
        settle()
        // After settling, the first style's preview image has loaded as a bitmap.
        assertTrue(poster.findViewById<RecyclerView>(R.id.recycler_style).getChildAt(0).findViewById<ImageView>(R.id.image_style).drawable is BitmapDrawable)
        val write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        // The write-storage permission must be among those the manifest requests, since
        // Robolectric reports only those as requested.
        assertTrue("a phone grants only what the manifest asks for", write in m001.packageManager.getPackageInfo(m001.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        poster.findViewById<View>(R.id.image_other).performClick(); looper.idle()

        // Sharing starts a chooser rather than a target app; the wrapped SEND intent carries an
        // image type and a stream URI.
        val chooser = shadowOf(m001).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    fun theDeviceTutorialShowsOnTheFirstVisitOnly() {
        val (home, device) = signInWithDevice("13914200007")
        val first = startDeviceScreen(home, device)
        looper.idle()
        // The cast fails the test if the tag names any other fragment; the tag is how the first
        // visit's intro sheet is found.
        val intro = first.supportFragmentManager.findFragmentByTag("GuideIntroPage") as TutorialIntroSheet
        assertEquals(first.getString(R.string.control_device_label), intro.requireView().findViewById<TextView>(R.id.text_title).text)
        intro.requireView().findViewById<View>(R.id.card_action).performClick(); looper.idle()
        // The tutorial adds its step view as the newest child of the decor view, so the last child
        // must hold the next button.
        assertTrue((first.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) }.findViewById<View>(R.id.text_next) != null)

        // A second device screen for the same account and device shows no intro, so the first
        // visit is remembered beyond the first activity.
        val again = startDeviceScreen(home, device)
        looper.idle()
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("GuideIntroPage"))
    }

    @Test
    fun theHiddenEntrancesPageOpensTheEntranceAndTheTimerDialog() {
        val (home, device) = signInWithDevice("13914200009")
        // A timer stored for the device's uuid before the screen starts; the screen shows its
        // executeAtGMT text as it is.
        server.area<DeviceArea>().timers[device.uuid] = JsonObject().apply { addProperty("executeAtGMT", "2030-01-01T08:00:00Z") }
        val intent = Intent(home, DeviceHiddenActivity::class.java).putExtra("org_id", device.orgId).putExtra("device_id", device.uuid)
        val screen = Robolectric.buildActivity(DeviceHiddenActivity::class.java, intent).setup().get()
        server.awaitRequest { it.path.endsWith("/device/${device.uuid}/timer") }
        settle()
        assertEquals("2030-01-01T08:00:00Z", screen.findViewById<TextView>(R.id.text_timer).text)

        // The entrance button puts HiddenEntranceFragment into fragment_container. The back press
        // removes it, which is why single() finds only the timer dialog afterwards.
        screen.findViewById<View>(R.id.button_entrance).performClick(); looper.idle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is HiddenEntranceFragment)
        screen.onBackPressed(); looper.idle()
        screen.findViewById<View>(R.id.button_timer).performClick(); looper.idle()
        assertTrue(screen.supportFragmentManager.fragments.single() is TimerSettingDialog)
    }

    /** The cards on the shown page of the reports sheet. */
    private fun pageCards(sheet: MetricsFragment): List<Class<*>> {
        val recycler = page(sheet).findViewById<RecyclerView>(R.id.recycler)
        // Maps each laid-out child of the recycler to its view holder class, so the list follows
        // on-screen order.
        return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)).javaClass }
    }

    /** The heights of the charts the PM2.5 and VOC cards on the shown page hold. */
    private fun chartHeights(sheet: MetricsFragment): List<Int> {
        val recycler = page(sheet).findViewById<RecyclerView>(R.id.recycler)
        // Children 1 and 2 are the PM2.5 and VOC cards. mapNotNull drops a card whose chart_view
        // has no child view, so a page where one card lacks a chart gives one height.
        return (1..2).mapNotNull { recycler.getChildAt(it).findViewById<ViewGroup>(R.id.chart_view).getChildAt(0)?.height }
    }

    /** The values of the PM2.5 line chart on the shown page, slot by slot. */
    private fun chartValues(sheet: MetricsFragment) = chart(sheet).dataPoints!!.map { it.value }

    /**
     * The chart is the first child of the PM2.5 card's chart_view; the cast fails the test if some
     * other view is there.
     */
    private fun chart(sheet: MetricsFragment) = page(sheet).findViewById<RecyclerView>(R.id.recycler).getChildAt(1)
        .findViewById<ViewGroup>(R.id.chart_view).getChildAt(0) as LineChartWidget

    /** The stroke widths of the solid lines and the text sizes of the labels the chart draws. */
    private fun drawnSizes(chart: LineChartWidget): Pair<Set<Float>, Set<Float>> {
        val lines = mutableSetOf<Float>()
        val labels = mutableSetOf<Float>()
        chart.draw(object : Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { if (paint !== chart.dashPaint) lines += paint.strokeWidth }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { labels += paint.textSize }
        })
        return lines to labels
    }

    private fun page(sheet: MetricsFragment): View {
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.pager_metrics)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // how the current page's fragment is found.
        return sheet.childFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(pager.currentItem))!!.requireView()
    }

    /** The device screen as the lobby opens it (HomeActivity.openDeviceActivity). */
    private fun startDeviceScreen(home: HomeActivity, device: AssetArea.Device): M001Activity {
        // openDeviceActivity only fires an intent; Robolectric records it, and the test builds
        // M001Activity from it by hand.
        home.openDeviceActivity(device.orgId, "K home", device.productId, device.deviceName, "K purifier", device.sku)
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(M001Activity::class.java, intent).setup().get()
        settle()
        return screen
    }

    private fun viewWithText(root: View, text: String): View {
        if (root is TextView && root.text.toString() == text) return root
        // A depth-first search: runCatching swallows the throw from a subtree without a match and
        // moves to the next child, while a match returns straight out of the whole call.
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return viewWithText(root.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }

    /**
     * Reads the message of the newest dialog; each call assumes that dialog has a txt_message
     * view.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_message).text.toString()

    /**
     * Thirty rounds of a 50 ms sleep plus a looper idle, about 1.5 s of real time, so replies from
     * background threads can post to the main thread and run.
     */
    private fun settle() = repeat(30) { Thread.sleep(50); looper.idle() }

    /** The filter screen as the device screen's filter section opens it (M001ClickListener case 2). */
    private fun startFilterStatus(home: HomeActivity, device: AssetArea.Device): FilterStatusActivity {
        val intent = Intent(home, FilterStatusActivity::class.java).putExtra("product_id", device.productId)
            .putExtra("device_name", device.deviceName).putExtra("hepa", device.hepa.toInt())
        return Robolectric.buildActivity(FilterStatusActivity::class.java, intent).setup().get()
    }

    /** A fresh account (wt-k numbers) with its own home and one purifier, signed in to the lobby. */
    private fun signInWithDevice(mobile: String, hepa: String = "80"): Pair<HomeActivity, AssetArea.Device> {
        // The account, organisation and device are all keyed by the mobile number, so each test's
        // data stays apart on the shared server.
        val account = server.area<AuthArea>().addAccount("+86$mobile", "k-pass")
        server.area<OrgArea>().addOrg("k-org-$mobile", "K home", account.userId)
        val device = server.area<AssetArea>().addDevice("k-pid", "k-$mobile", "k-org-$mobile", account.userId)
        // The health is set before signing in, so every screen the test opens reads the seeded
        // value from the server.
        device.hepa = hepa
        val activity = TestCloud.signIn(mobile, "k-pass")
        return activity to device
    }
}
