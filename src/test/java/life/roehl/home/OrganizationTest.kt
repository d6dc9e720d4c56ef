package life.roehl.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rename.OrgDragCallback
import android.view.View
import life.roehl.home.organization.CreateOrgActivity
import life.roehl.home.organization.OrgListActivity
import life.roehl.home.organization.detail.OrgDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.AssetArea
import server.AuthArea
import server.OrgArea
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrganizationTest {
    private val server = TestCloud.server
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After fun stop() = stopKoin()

    @Test
    fun theListShowsDeviceCountsSavesADraggedOrderAndRefreshes() {
        val user = newUser("Home G", "Office G")
        server.area<AssetArea>().addDevice("P1", "g${user.userId}", "${user.userId}-0", user.userId)
        val list = openOrgList(signIn(user.mobile))
        assertEquals(listOf("Home G", "Office G"), rows(list).map { it.first })
        assertEquals(list.getString(R.string.org_list_device_count, 1), rows(list)[0].second)

        list.binding.textReorder.performClick()
        val recycler = list.binding.orgList
        OrgDragCallback(list).onMove(recycler, holder(recycler, 0), holder(recycler, 1))
        list.binding.textReorder.performClick()
        server.awaitRequest { it.method == "PUT" && it.path == "/app/org" }
        settle()
        assertEquals(listOf("${user.userId}-1", "${user.userId}-0"), server.area<OrgArea>().orgIdsOf(user.userId))

        server.area<OrgArea>().addOrg("${user.userId}-2", "Shop G", user.userId)
        refreshListenerOf(list.binding.swipeOrgList).onRefresh()
        settle()
        assertEquals(listOf("Office G", "Home G", "Shop G"), rows(list).map { it.first })
    }

    @Test
    fun aNewOrganisationNeedsANameOfAtMost20CharactersAndJoinsTheList() {
        val user = newUser("Home G")
        val list = openOrgList(signIn(user.mobile))
        list.binding.btnCreateOrg.performClick()
        val request = shadowOf(list).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(CreateOrgActivity::class.java, request).setup().get()
        val complete = create.findViewById<View>(R.id.text_complete)
        complete.performClick()
        assertEquals(create.getString(R.string.label_name_empty), toast())
        create.findViewById<EditText>(R.id.org_name).setText("x".repeat(21))
        complete.performClick()
        assertEquals(create.getString(R.string.label_name_too_long, 20), toast())

        create.findViewById<EditText>(R.id.org_name).setText("Studio G")
        complete.performClick()
        server.awaitRequest { it.method == "POST" && it.path == "/app/org" }
        settle()
        assertEquals(listOf("Home G", "Studio G"), server.area<OrgArea>().orgIdsOf(user.userId).map { server.area<OrgArea>().orgs[it]!!.orgName })
        val result = shadowOf(create)
        assertTrue(create.isFinishing)
        shadowOf(list).receiveResult(request, result.resultCode, result.resultIntent)
        settle()
        assertEquals(listOf("Home G", "Studio G"), rows(list).map { it.first })
    }

    @Test
    fun theDetailListsTheMembersAndTheOwnerDeletesTheOrganisation() {
        val user = newUser("Home G", "Office G")
        val member = newUser()
        server.area<OrgArea>().addMember("${user.userId}-1", member.userId, "member")
        val list = openOrgList(signIn(user.mobile))
        val detail = openDetail(list, 1)
        assertEquals(listOf(detail.getString(R.string.role_name_root), detail.getString(R.string.role_name_member)),
            texts(detail.binding.recycler, R.id.user_role))

        detail.findViewById<View>(R.id.text_delete_org).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        server.awaitRequest { it.method == "DELETE" && it.path == "/app/org/${user.userId}-1" }
        settle()
        assertTrue(!server.area<OrgArea>().orgs.containsKey("${user.userId}-1"))
        assertEquals(detail.getString(R.string.org_delete_success), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_message).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        assertTrue(detail.isFinishing)
        shadowOf(list).receiveResult(detailRequest, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        settle()
        assertEquals(listOf("Home G"), rows(list).map { it.first })
    }

    @Test
    fun aVisitorSeesTheSignInHint() {
        val list = Robolectric.buildActivity(OrgListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrgListActivity::class.java).putExtra("org_id_list", ArrayList<String>())).setup().get()
        settle()
        assertTrue(list.binding.signInHint.root.isShown)
        assertTrue(!list.binding.orgList.isShown)
    }

    private class User(val userId: String, val mobile: String)

    private fun newUser(vararg orgs: String): User {
        val mobile = "1390000" + (1000 + next.incrementAndGet())
        val userId = server.area<AuthArea>().addAccount("+86$mobile", PASSWORD).userId
        orgs.forEachIndexed { i, name -> server.area<OrgArea>().addOrg("$userId-$i", name, userId) }
        return User(userId, mobile)
    }

    private fun toast(): String {
        looper.idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_message).text.toString()
    }

    private fun rows(list: OrgListActivity): List<Pair<String, String>> {
        val recycler = list.binding.orgList
        recycler.measure(0, 0); recycler.layout(0, 0, 720, 1280)
        return (0 until recycler.childCount).map { i ->
            val row = recycler.getChildAt(i)
            row.findViewById<TextView>(R.id.text_org_name).text.toString() to
                row.findViewById<TextView>(R.id.text_device_count).text.toString()
        }
    }

    private lateinit var detailRequest: Intent

    /** The detail of the list's row at [position], as the row's tap starts it. */
    private fun openDetail(list: OrgListActivity, position: Int): OrgDetailActivity {
        holder(list.binding.orgList, position).itemView.performClick()
        detailRequest = shadowOf(list).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(OrgDetailActivity::class.java, detailRequest).setup().get().also { settle() }
    }

    private fun texts(recycler: RecyclerView, id: Int): List<String> {
        recycler.measure(0, 0); recycler.layout(0, 0, 720, 1280)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun holder(recycler: RecyclerView, position: Int): RecyclerView.ViewHolder {
        recycler.measure(0, 0); recycler.layout(0, 0, 720, 1280)
        return recycler.findViewHolderForAdapterPosition(position)!!
    }

    private fun refreshListenerOf(swipe: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener

    private fun settle() = repeat(30) { Thread.sleep(100); looper.idle() }

    /** The lobby's organisation menu, its settings row: the OrgListActivity it starts. */
    private fun openOrgList(home: HomeActivity): OrgListActivity {
        home.findViewById<android.view.View>(R.id.image_org_menu).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.text_group_setting).performClick()
        looper.idle()
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        val list = Robolectric.buildActivity(OrgListActivity::class.java, intent).setup().get()
        settle()
        return list
    }

    private fun signIn(mobile: String): HomeActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        looper.idle()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        repeat(20) { Thread.sleep(50); looper.idle() }
        activity.findViewById<EditText>(R.id.text_phone).setText(mobile)
        activity.findViewById<EditText>(R.id.pwd).setText(PASSWORD)
        activity.findViewById<android.view.View>(R.id.text_sign_in).performClick()
        repeat(60) { Thread.sleep(100); looper.idle() }
        return activity
    }

    companion object {
        const val PASSWORD = "pw-g-1234"
        val next = AtomicInteger()
    }
}
