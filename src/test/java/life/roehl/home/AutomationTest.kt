/*
 * Robolectric tests that drive the automation list and editor against the in-process test server.
 * Each test makes a fresh account through the server's areas, signs in, opens the list from the
 * lobby's organisation menu, then clicks through editor sheets and dialogs. Results are checked on
 * the server's stored automations, which are JSON objects keyed by automation id, and on the list
 * adapter's item count. Each click is followed by settle(n) so posted UI and network work finishes
 * before the next view lookup. first lays out a RecyclerView by hand so its row views exist.
 */
package life.roehl.home

import android.content.res.ColorStateList
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.automation.AutomationEditorFragment
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.gson.JsonParser
import life.roehl.home.TestCloud.settle
import life.roehl.home.TestCloud.signIn
import life.roehl.home.automation.list.AutomationListActivity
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
import server.AutomationArea
import server.OrgArea
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AutomationTest {
    private val server = TestCloud.server
    /**
     * Because this is a getter, every use repeats the server.area lookup instead of holding a
     * value from construction.
     */
    private val automations get() = server.area<AutomationArea>().automations

    @After fun stop() = stopKoin()

    @Test
    fun theListShowsTheUsersAutomationsEditsOneAndSwipeDeletesIt() {
        val phone = account(1, "l-Morning")
        val list = openList(phone)
        // The row is looked up afresh on each call because the list rebinds after every save and
        // delete.
        val row = { first(list.binding.recyclerAutomation) }
        assertEquals("l-Morning", row().findViewById<TextView>(R.id.text_auto_name).text.toString())

        row().findViewById<View>(R.id.view_bg).performClick(); settle(20)
        val editor = editor(list).requireView()
        editor.findViewById<EditText>(R.id.edit_name).run { assertEquals("l-Morning", text.toString()); setText("l-Evening") }
        editor.findViewById<View>(R.id.image_check).performClick()
        // account(1) seeded the automation under the id l-automation-1, so the edit must arrive as
        // a PUT to that path.
        server.awaitRequest(10_000) { it.method == "PUT" && it.path == "/app/v1/automation/l-automation-1" }; settle(20)
        assertEquals("l-Evening", automations["l-automation-1"]!!["name"].asString)
        assertEquals("l-Evening", row().findViewById<TextView>(R.id.text_auto_name).text.toString())

        // Child 1 of the swipe layout is taken as the front view. The delete card must sit at or
        // below it in z order and inside its horizontal bounds, so it stays covered until the row
        // is opened.
        val front = (row() as ViewGroup).getChildAt(1)
        val card = row().findViewById<View>(R.id.card_delete)
        assertTrue("the delete card is behind the row at rest", card.z <= front.z && front.x <= card.left && front.x + front.width >= card.right)
        (row() as SwipeRevealLayout).open(false)
        row().findViewById<View>(R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        server.awaitRequest(10_000) { it.method == "DELETE" }; settle(20)
        assertFalse(automations.containsKey("l-automation-1"))
        // Zero items shows the list dropped the row itself, not only the server entry.
        assertEquals(0, list.binding.recyclerAutomation.adapter!!.itemCount)
    }

    @Test
    fun theEditorCreatesAnAutomationWithTwoConditionsAndADeviceWithItsAirflowAndShutdown() {
        val phone = account(2)
        val list = openList(phone)
        // account(2) seeds no automation, so the list starts empty and the save below should leave
        // exactly one row.
        val editor = newAutomation(list, "l-Purify")
        // Adding a time condition after the air-quality one from newAutomation gives two
        // conditions, in the order airQuality then time, as checked at the end.
        first(editor.findViewById(R.id.recycler_condition)).findViewById<View>(R.id.image_add).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_menu_time).performClick(); settle(5)
        sheet(list).findViewById<View>(R.id.image_check).performClick(); settle(5)
        // A long click on the picked device opens its sheet, where sleep is chosen and confirmed
        // with text_ok.
        first(editor.findViewById(R.id.recycler_devices)).performLongClick(); settle(5)
        sheet(list).findViewById<View>(R.id.image_sleep).performClick()
        sheet(list).findViewById<View>(R.id.text_ok).performClick(); settle(5)
        editor.findViewById<View>(R.id.card_shutdown).performClick()
        // The third option in the shutdown dialog shows the one-hour label and is saved as "3600",
        // i.e. 60 × 60 seconds.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.layout_options).getChildAt(2).performClick()
        assertEquals(list.getString(R.string.time_1_hour), editor.findViewById<TextView>(R.id.text_shutdown_time).text.toString())
        editor.findViewById<View>(R.id.image_check).performClick()
        server.awaitRequest(10_000) { it.method == "POST" && it.path == "/app/v1/automation" }; settle(20)

        // single fails unless exactly one stored automation belongs to this phone's user.
        val saved = automations.values.single { it["ownerId"].asString == owner(phone) }
        val device = saved.getAsJsonArray("devices").single().asJsonObject
        assertEquals(listOf("l-Purify", "3600"), listOf(saved["name"].asString, saved["shutdown"].asString))
        assertEquals(listOf("airQuality", "time"), saved.getAsJsonArray("conditions").map { it.asJsonObject["triggerBy"].asString })
        // The device id is the product id joined to the device name given in account, so "l-pid" +
        // "l-dev2" = "l-pidl-dev2".
        assertEquals(listOf("l-pidl-dev2", "sleep"), listOf(device["deviceId"].asString, device["mode"].asString))
        assertEquals(1, list.binding.recyclerAutomation.adapter!!.itemCount)
    }

    @Test
    fun anEmptyNameDimsSaveAndNoDeviceShowsTheEmptyDeviceMessage() {
        // device = false leaves the organisation without devices, which leads to the empty-device
        // alert below.
        val list = openList(account(3, device = false))
        val editor = newAutomation(list, "", pickDevices = false)
        val check = editor.findViewById<ImageView>(R.id.image_check)
        // With an empty name, the check icon gets the dimmed tint and stops taking clicks.
        assertEquals(ColorStateList.valueOf(ContextCompat.getColor(list, R.color.colorKeppelAlpha30)), check.imageTintList)
        assertFalse(check.isClickable)

        editor.findViewById<View>(R.id.text_execute).performClick(); settle(10)
        // Advancing the main looper clock by one second runs delayed posts before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val message = ShadowDialog.getLatestDialog()
        assertEquals(list.getString(R.string.automation_device_empty_alert), message.findViewById<TextView>(R.id.txt_message).text.toString())
        message.findViewById<View>(R.id.txt_positive).performClick(); settle(5)
        // After the positive button, no dialog in the editor is still showing. The cast expects
        // every child fragment to be a DialogFragment.
        assertTrue(editor(list).childFragmentManager.fragments.none { (it as DialogFragment).dialog?.isShowing == true })
    }

    @Test
    fun aConflictWithAnotherAutomationAsksAndSavesAgainIgnoringTheDuplicate() {
        // The seeded "l-First" has the same air-quality condition and device that newAutomation
        // picks, so saving "l-Second" meets a conflict.
        val phone = account(4, "l-First")
        val list = openList(phone)
        newAutomation(list, "l-Second").findViewById<View>(R.id.image_check).performClick()
        server.awaitRequest(10_000) { it.method == "POST" }; settle(20)
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(list.getString(R.string.automation_confilct_with_automation), alert.findViewById<TextView>(R.id.txt_message).text.toString())

        // Clearing the log makes the next awaitRequest match the second POST rather than the
        // first.
        server.clearRequests()
        alert.findViewById<View>(R.id.txt_positive).performClick()
        val again = server.awaitRequest(10_000) { it.method == "POST" }!!
        settle(20)
        // The retried POST must carry forceUpdate true in its body.
        assertTrue(again.json().asJsonObject["forceUpdate"].asBoolean)
        // Both automations must now be stored for this user, the seeded one and the new one.
        assertEquals(setOf("l-First", "l-Second"), automations.values.filter { it["ownerId"].asString == owner(phone) }.map { it["name"].asString }.toSet())
    }

    /** A new account with its own organisation, one device there unless told otherwise, and an automation on it when named. */
    private fun account(n: Int, automation: String? = null, device: Boolean = true): String {
        // "%02d" pads n to two digits, e.g. n = 4 gives "13914300004".
        val phone = "139143000%02d".format(n)
        // The account is stored with the +86 prefix, while signIn and openList take the bare
        // number.
        val user = server.area<AuthArea>().addAccount("+86$phone", PASSWORD).userId
        server.area<OrgArea>().addOrg("l-org-$n", "l home $n", user)
        if (device) server.area<AssetArea>().addDevice("l-pid", "l-dev$n", "l-org-$n", user)
        // The seeded automation is owned by the new user and has one air-quality condition on the
        // device added above, with device id "l-pid" + "l-dev$n".
        if (automation != null) automations["l-automation-$n"] = JsonParser.parseString("""{"automationId":"l-automation-$n","ownerId":"$user",
            "name":"$automation","enable":true,"conditions":[{"triggerBy":"airQuality","type":"primary","config":"better"}],
            "devices":[{"deviceId":"l-pidl-dev$n","on":true}]}""").asJsonObject
        return phone
    }

    /**
     * Finds the user id by its stored +86 mobile. single fails unless exactly one account matches.
     */
    private fun owner(phone: String) = server.area<AuthArea>().accounts.values.single { it.mobile == "+86$phone" }.userId

    /** Signs in and opens "my automations" from the lobby's organisation menu. */
    private fun openList(phone: String): AutomationListActivity {
        val lobby = signIn(phone, PASSWORD)
        lobby.findViewById<View>(R.id.image_org_menu).performClick(); shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_automation).performClick()
        // The list activity is built from the intent the lobby started, because Robolectric
        // records that start without launching the activity.
        val intent = shadowOf(lobby).nextStartedActivity
        // Settling after setup lets the list load from the server before tests read its rows.
        return Robolectric.buildActivity(AutomationListActivity::class.java, intent).setup().get().also { settle(20) }
    }

    /** Opens the editor from the create button, names it, picks the first air-quality option and, if told, every device. */
    private fun newAutomation(list: AutomationListActivity, name: String, pickDevices: Boolean = true): View {
        list.binding.btnCreateAutomation.performClick(); settle(10)
        val editor = editor(list).requireView()
        editor.findViewById<EditText>(R.id.edit_name).setText(name)
        editor.findViewById<View>(R.id.card_air_quality).performClick(); settle(5)
        sheet(list).findViewById<View>(R.id.image_check).performClick(); settle(5)
        // Exactly one condition after confirming the sheet shows the air-quality choice was added
        // once.
        assertEquals(1, editor.findViewById<RecyclerView>(R.id.recycler_condition).adapter!!.itemCount)
        if (pickDevices) {
            editor.findViewById<View>(R.id.text_execute).performClick(); settle(10)
            sheet(list).findViewById<View>(R.id.view_select_all).performClick()
            sheet(list).findViewById<View>(R.id.image_check).performClick(); settle(5)
            assertEquals(1, editor.findViewById<RecyclerView>(R.id.recycler_devices).adapter!!.itemCount)
        }
        return editor
    }

    /**
     * Takes the last editor fragment, so a newly opened editor wins over any earlier one still
     * held by the manager.
     */
    private fun editor(list: AutomationListActivity) = list.supportFragmentManager.fragments.filterIsInstance<AutomationEditorFragment>().last()

    /** The sheet the editor opened last. */
    private fun sheet(list: AutomationListActivity) = editor(list).childFragmentManager.fragments.last().requireView()

    /**
     * A zero measure spec is UNSPECIFIED. Laying the list out at 720x1000 px creates its rows, so
     * getChildAt(0) is the first visible row.
     */
    private fun first(recycler: RecyclerView): View = recycler.run { measure(0, 0); layout(0, 0, 720, 1000); getChildAt(0) }

    private companion object {
        /**
         * Every account in these tests uses this one password.
         */
        const val PASSWORD = "auto1234"
    }
}
