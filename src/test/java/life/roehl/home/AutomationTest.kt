package life.roehl.home

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AutomationTest {
    private val server = TestCloud.server
    private val automations get() = server.area<AutomationArea>().automations

    init { server.log = true }
    @After fun stop() = stopKoin()

    @Test
    fun theListShowsTheUsersAutomationsEditsOneAndSwipeDeletesIt() {
        val (phone, device) = account(1)
        val id = "l-automation-1"
        automations[id] = JsonParser.parseString("""{"automationId":"$id","ownerId":"${owner(phone)}","name":"l-Morning","enable":true,
            "conditions":[{"triggerBy":"AIR_QUALITY","type":"PRIMARY","config":"WORSE"}],"devices":[{"deviceId":"$device","on":true}]}""").asJsonObject
        val list = openList(phone)
        val row = { list.binding.recyclerAutomation.run { measure(0, 0); layout(0, 0, 720, 1000); getChildAt(0) } }
        assertEquals("l-Morning", row().findViewById<TextView>(R.id.text_auto_name).text.toString())

        row().findViewById<View>(R.id.view_bg).performClick(); settle(20)
        val editor = sheet<AutomationEditorFragment>(list).requireView()
        editor.findViewById<EditText>(R.id.edit_name).run { assertEquals("l-Morning", text.toString()); setText("l-Evening") }
        editor.findViewById<View>(R.id.image_check).performClick()
        server.awaitRequest(10_000) { it.method == "PUT" && it.path == "/app/v1/automation/$id" }; settle(20)
        assertEquals("l-Evening", automations[id]!!.get("name").asString)
        assertEquals("l-Evening", row().findViewById<TextView>(R.id.text_auto_name).text.toString())

        (row() as SwipeRevealLayout).open(false)
        row().findViewById<View>(R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        server.awaitRequest(10_000) { it.method == "DELETE" }; settle(20)
        assertFalse(automations.containsKey(id))
        assertEquals(0, list.binding.recyclerAutomation.adapter!!.itemCount)
    }

    @Test
    fun theEditorCreatesAnAutomationWithAConditionAndADevice() {
        val (phone, device) = account(2)
        val list = openList(phone)
        val editor = newAutomation(list, "l-Purify")
        editor.findViewById<View>(R.id.image_check).performClick()
        server.awaitRequest(10_000) { it.method == "POST" && it.path == "/app/v1/automation" }; settle(20)

        val saved = automations.values.single { it.get("ownerId").asString == owner(phone) }
        assertEquals("l-Purify", saved.get("name").asString)
        assertEquals("AIR_QUALITY", saved.getAsJsonArray("conditions")[0].asJsonObject.get("triggerBy").asString)
        assertEquals(device, saved.getAsJsonArray("devices")[0].asJsonObject.get("deviceId").asString)
        assertEquals(1, list.binding.recyclerAutomation.adapter!!.itemCount)
    }

    @Test
    fun anEmptyNameDimsSaveAndNoDeviceShowsTheEmptyDeviceMessage() {
        val (phone, _) = account(3, withDevice = false)
        val list = openList(phone)
        val editor = newAutomation(list, "", pickDevices = false)
        val check = editor.findViewById<ImageView>(R.id.image_check)
        assertEquals(ColorStateList.valueOf(ContextCompat.getColor(list, R.color.colorKeppelAlpha30)), check.imageTintList)
        assertFalse(check.isClickable)

        editor.findViewById<View>(R.id.text_execute).performClick(); settle(10)
        val message = ShadowDialog.getLatestDialog()
        assertEquals(list.getString(R.string.automation_device_empty_alert), message.findViewById<TextView>(R.id.txt_message).text.toString())
        message.findViewById<View>(R.id.txt_positive).performClick(); settle(5)
        assertTrue(sheet<AutomationEditorFragment>(list).childFragmentManager.fragments.none { (it as DialogFragment).dialog?.isShowing == true })
    }

    @Test
    fun aConflictWithAnotherAutomationAsksAndSavesAgainIgnoringTheDuplicate() {
        val (phone, device) = account(4)
        automations["l-automation-4"] = JsonParser.parseString("""{"automationId":"l-automation-4","ownerId":"${owner(phone)}","name":"l-First",
            "enable":true,"conditions":[{"triggerBy":"AIR_QUALITY","type":"PRIMARY","config":"BETTER"}],"devices":[{"deviceId":"$device","on":true}]}""").asJsonObject
        val list = openList(phone)
        newAutomation(list, "l-Second").findViewById<View>(R.id.image_check).performClick()
        server.awaitRequest(10_000) { it.method == "POST" }; settle(20)
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(list.getString(R.string.automation_confilct_with_automation), alert.findViewById<TextView>(R.id.txt_message).text.toString())

        server.clearRequests()
        alert.findViewById<View>(R.id.txt_positive).performClick()
        val again = server.awaitRequest(10_000) { it.method == "POST" }!!
        settle(20)
        assertTrue(again.json().asJsonObject.get("forceUpdate").asBoolean)
        assertEquals(setOf("l-First", "l-Second"), automations.values.filter { it.get("ownerId").asString == owner(phone) }.map { it.get("name").asString }.toSet())
    }

    /** A new account with its own organisation and, unless told otherwise, one device there. */
    private fun account(n: Int, withDevice: Boolean = true): Pair<String, String> {
        val phone = "139143000%02d".format(n)
        val user = server.area<AuthArea>().addAccount("+86$phone", PASSWORD).userId
        server.area<OrgArea>().addOrg("l-org-$n", "l home $n", user)
        if (withDevice) server.area<AssetArea>().addDevice("l-pid", "l-dev$n", "l-org-$n", user)
        return phone to "l-pidl-dev$n"
    }

    private fun owner(phone: String) = server.area<AuthArea>().accounts.values.single { it.mobile == "+86$phone" }.userId

    /** Signs in and opens "my automations" from the lobby's organisation menu. */
    private fun openList(phone: String): AutomationListActivity {
        val lobby = signIn(phone, PASSWORD)
        lobby.findViewById<View>(R.id.image_org_menu).performClick(); shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_automation).performClick()
        val intent = shadowOf(lobby).nextStartedActivity
        return Robolectric.buildActivity(AutomationListActivity::class.java, intent).setup().get().also { settle(20) }
    }

    /** Opens the editor from the list's create button, names it and picks the first air-quality option and every device. */
    private fun newAutomation(list: AutomationListActivity, name: String, pickDevices: Boolean = true): View {
        list.binding.btnCreateAutomation.performClick(); settle(10)
        val fragment = sheet<AutomationEditorFragment>(list)
        val editor = fragment.requireView()
        editor.findViewById<EditText>(R.id.edit_name).setText(name)
        editor.findViewById<View>(R.id.card_air_quality).performClick(); settle(5)
        fragment.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.image_check).performClick(); settle(5)
        assertEquals(1, editor.findViewById<RecyclerView>(R.id.recycler_condition).adapter!!.itemCount)
        if (pickDevices) {
            editor.findViewById<View>(R.id.text_execute).performClick(); settle(10)
            val devices = fragment.childFragmentManager.fragments.last().requireView()
            devices.findViewById<View>(R.id.view_select_all).performClick()
            devices.findViewById<View>(R.id.image_check).performClick(); settle(5)
            assertEquals(1, editor.findViewById<RecyclerView>(R.id.recycler_devices).adapter!!.itemCount)
        }
        return editor
    }

    private inline fun <reified T : Fragment> sheet(list: AutomationListActivity): T =
        list.supportFragmentManager.fragments.filterIsInstance<T>().last()

    private companion object {
        const val PASSWORD = "auto1234"
    }
}
