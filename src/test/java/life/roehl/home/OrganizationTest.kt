/*
 * Robolectric tests drive the organisation screens against the TestCloud server: the list with
 * device counts, drag reordering and pull-to-refresh, creating an organisation with name checks,
 * the detail with its members and deletion, and adding, re-roling and removing a member. Each test
 * seeds accounts and organisations straight into the server's areas with newUser, signs in, and
 * opens each next screen by building it from the intent the previous one started. A child screen's
 * result is handed back with receiveResult. After a click that sends a request, the test awaits
 * that method and path, then settles so the response is applied before it asserts on server state
 * or views.
 */
package life.roehl.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rename.OrgDragCallback
import com.google.gson.JsonObject
import life.roehl.home.TestCloud.settle
import life.roehl.home.organization.CreateOrgActivity
import life.roehl.home.organization.OrgListActivity
import life.roehl.home.organization.detail.ModifyOrgUserActivity
import life.roehl.home.organization.detail.OrgDetailActionActivity
import life.roehl.home.organization.detail.OrgDetailActivity
import org.junit.After
import life.roehl.home.TestCloud.signIn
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
import server.UserArea
import java.util.concurrent.atomic.AtomicInteger

/**
 * The qualifiers fix a 360x640 dp screen at xhdpi, a 2x density, so 720x1280 px; laidOut uses
 * those same bounds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrganizationTest {
    /**
     * newUser draws every mobile from the shared counter, so accounts made by different tests
     * never collide on this server.
     */
    private val server = TestCloud.server
    /**
     * A getter, so each use asks for the shadow of the current main looper instead of one captured
     * when the test object was built.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val orgArea get() = server.area<OrgArea>()

    /**
     * Stops the Koin context the app started, so the next test's app start does not meet one that
     * is already running.
     */
    @After fun stop() = stopKoin()

    @Test
    fun theListShowsDeviceCountsSavesADraggedOrderAndRefreshes() {
        // newUser gives the organisations the ids userId-0 and userId-1, in that order.
        val user = newUser("Home G", "Office G")
        // The device goes into userId-0 ("Home G"), so the first row's count is formatted with 1.
        server.area<AssetArea>().addDevice("P1", "g${user.userId}", "${user.userId}-0", user.userId)
        val list = openOrgList(signIn(user.mobile, PASSWORD))
        assertEquals(listOf("Home G", "Office G"), texts(list.binding.orgList, R.id.text_org_name))
        assertEquals(list.getString(R.string.org_list_device_count, 1), texts(list.binding.orgList, R.id.text_device_count)[0])

        // Reorder is toggled on, one move is made, then it is toggled off; the PUT on /app/org is
        // awaited only after the second toggle.
        list.binding.textReorder.performClick()
        val recycler = list.binding.orgList
        // Calls the drag callback's onMove directly instead of a touch gesture, moving row 0 onto
        // row 1; the saved order is then userId-1, userId-0.
        OrgDragCallback(list).onMove(recycler, holder(recycler, 0), holder(recycler, 1))
        list.binding.textReorder.performClick()
        server.awaitRequest { it.method == "PUT" && it.path == "/app/org" }
        settle()
        assertEquals(listOf("${user.userId}-1", "${user.userId}-0"), orgArea.orgIdsOf(user.userId))

        // The new organisation exists only on the server, so the list shows it only after the
        // refresh below.
        orgArea.addOrg("${user.userId}-2", "Shop G", user.userId)
        // SwipeRefreshLayout does not expose its listener, so it is read by reflection and called
        // as a swipe would.
        refreshListenerOf(list.binding.swipeOrgList).onRefresh()
        settle()
        // The saved order is kept and the organisation added on the server comes last.
        assertEquals(listOf("Office G", "Home G", "Shop G"), texts(list.binding.orgList, R.id.text_org_name))
    }

    @Test
    fun aNewOrganisationNeedsANameOfAtMost20CharactersAndJoinsTheList() {
        val user = newUser("Home G")
        val list = openOrgList(signIn(user.mobile, PASSWORD))
        list.binding.btnCreateOrg.performClick()
        // This intent is also the request that receiveResult matches when the create screen's
        // result is handed back.
        val request = shadowOf(list).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(CreateOrgActivity::class.java, request).setup().get()
        val complete = create.findViewById<View>(R.id.text_complete)
        // With the name still empty, the empty-name message is shown and nothing is sent.
        complete.performClick()
        assertEquals(create.getString(R.string.label_name_empty), toast())
        // 21 characters is one over the limit of 20 that the message is formatted with.
        create.findViewById<EditText>(R.id.org_name).setText("x".repeat(21))
        complete.performClick()
        assertEquals(create.getString(R.string.label_name_too_long, 20), toast())

        create.findViewById<EditText>(R.id.org_name).setText("Studio G")
        complete.performClick()
        server.awaitRequest { it.method == "POST" && it.path == "/app/org" }
        settle()
        assertEquals(listOf("Home G", "Studio G"), orgArea.orgIdsOf(user.userId).map { orgArea.orgs[it]!!.orgName })
        // Handing the create screen's result to the list makes it show the success message and
        // reload its rows.
        shadowOf(list).receiveResult(request, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        assertEquals(list.getString(R.string.org_create_success), toast())
        settle()
        assertEquals(listOf("Home G", "Studio G"), texts(list.binding.orgList, R.id.text_org_name))
    }

    @Test
    fun theDetailListsTheMembersAndTheOwnerDeletesTheOrganisation() {
        val user = newUser("Home G", "Office G")
        val member = newUser()
        // The member joins userId-1 ("Office G"), which is row 1 and is the row opened below.
        orgArea.addMember("${user.userId}-1", member.userId, "member")
        // The nickname comes from UserArea, and the detail shows it as row 1's name.
        server.area<UserArea>().infos[member.userId] = JsonObject().apply { addProperty("nickName", "Mina") }
        val list = openOrgList(signIn(user.mobile, PASSWORD))
        val detail = openDetail(list, 1)
        assertEquals(listOf(detail.getString(R.string.role_name_root), detail.getString(R.string.role_name_member)),
            texts(detail.binding.recycler, R.id.user_role))
        assertEquals("Mina", texts(detail.binding.recycler, R.id.user_name)[1])

        detail.findViewById<View>(R.id.text_delete_org).performClick()
        // Idling lets the confirmation dialog appear before getLatestDialog reads it.
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        server.awaitRequest { it.method == "DELETE" && it.path == "/app/org/${user.userId}-1" }
        settle()
        assertTrue(!orgArea.orgs.containsKey("${user.userId}-1"))
        // A message dialog reports success; its positive button closes it before the detail's
        // result goes back to the list.
        assertEquals(detail.getString(R.string.org_delete_success), dialogText(R.id.txt_message))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        // detailRequest is the intent openDetail recorded when row 1 was tapped.
        shadowOf(list).receiveResult(detailRequest, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        settle()
        assertEquals(listOf("Home G"), texts(list.binding.orgList, R.id.text_org_name))
    }

    @Test
    fun theOwnerAddsAMemberChangesItsRoleAndRemovesIt() {
        val user = newUser("Home G")
        val member = newUser()
        val orgId = "${user.userId}-0"
        val detail = openDetail(openOrgList(signIn(user.mobile, PASSWORD)), 0)
        // The same org object is read after each save, so its members map shows the server-side
        // change.
        val org = orgArea.orgs[orgId]!!

        detail.findViewById<View>(R.id.image_add_member).performClick()
        val addRequest = shadowOf(detail).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(OrgDetailActionActivity::class.java, addRequest).setup().get()
        // The member code is built from the member's id, the name Mina and the mobile, separated
        // by commas.
        add.findViewById<EditText>(R.id.edit_member_code).setText("${member.userId},Mina,${member.mobile}")
        add.findViewById<View>(R.id.btn_add_member).performClick()
        // Handing the add screen's result to the detail makes the detail start the member screen
        // that onMemberScreen takes over.
        shadowOf(detail).receiveResult(addRequest, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        // Saving without touching the role stores the member as "member".
        onMemberScreen(detail) { it.findViewById<View>(R.id.btn_user_save).performClick() }
        assertEquals("member", org.members[member.userId])
        // Sorted, so the check does not depend on the order of the rows.
        assertEquals(listOf(detail.getString(R.string.role_name_member), detail.getString(R.string.role_name_root)),
            texts(detail.binding.recycler, R.id.user_role).sorted())

        // memberRow finds the non-root row, and tapping it opens the member screen again.
        holder(detail.binding.recycler, memberRow(detail)).itemView.performClick()
        onMemberScreen(detail) {
            it.findViewById<View>(R.id.check_role_admin).performClick()
            it.findViewById<View>(R.id.btn_user_save).performClick()
        }
        assertEquals("admin", org.members[member.userId])

        holder(detail.binding.recycler, memberRow(detail)).itemView.performClick()
        onMemberScreen(detail) {
            it.findViewById<View>(R.id.btn_user_remove).performClick()
            // Idling lets the removal confirmation dialog appear before it is read.
            looper.idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
        }
        assertTrue(!org.members.containsKey(member.userId))
        // Only the owner's row is left.
        assertEquals(1, detail.binding.recycler.adapter!!.itemCount)
    }

    /** A visitor's lobby has no organisation info: the list gets only the (empty) order. */
    @Test
    fun aVisitorSeesTheSignInHint() {
        // Built directly without signing in; the org_id_list extra is an empty list.
        val list = Robolectric.buildActivity(OrgListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrgListActivity::class.java).putExtra("org_id_list", ArrayList<String>())).setup().get()
        settle()
        assertTrue(list.binding.signInHint.root.isShown)
        assertTrue(!list.binding.orgList.isShown)
    }

    private class User(val userId: String, val mobile: String)

    private fun newUser(vararg orgs: String): User {
        /**
         * The counter makes each mobile unique; the first call, with counter 1, gives
         * "13707771001".
         */
        val mobile = "1370777" + (1000 + next.incrementAndGet())
        /**
         * The account is stored with the +86 prefix, while signIn is given the bare mobile.
         */
        val userId = server.area<AuthArea>().addAccount("+86$mobile", PASSWORD).userId
        /**
         * Organisations get ids userId-0, userId-1 and so on in argument order, all owned by the
         * new user.
         */
        orgs.forEachIndexed { i, name -> orgArea.addOrg("$userId-$i", name, userId) }
        return User(userId, mobile)
    }

    /**
     * Idles the looper first so the message has been posted, then reads text_message from the
     * latest dialog.
     */
    private fun toast() = looper.idle().let { dialogText(R.id.text_message) }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * Set by openDetail and read when the detail's result goes back to the list; it throws if read
     * before any openDetail call.
     */
    private lateinit var detailRequest: Intent

    /** The detail of the list's row at [position], as the row's tap starts it. */
    private fun openDetail(list: OrgListActivity, position: Int): OrgDetailActivity {
        holder(list.binding.orgList, position).itemView.performClick()
        detailRequest = shadowOf(list).nextStartedActivityForResult.intent
        // Settling after setup lets the detail's member request finish before the rows are read.
        return Robolectric.buildActivity(OrgDetailActivity::class.java, detailRequest).setup().get().also { settle() }
    }

    /**
     * Index of the first laid-out row whose role is not root; with no such row it is -1, and the
     * holder lookup then fails on the non-null assertion.
     */
    private fun memberRow(detail: OrgDetailActivity) =
        texts(detail.binding.recycler, R.id.user_role).indexOfFirst { it != detail.getString(R.string.role_name_root) }

    /** The member screen the detail started: [act] on it, then its result goes back to the detail. */
    private fun onMemberScreen(detail: OrgDetailActivity, act: (ModifyOrgUserActivity) -> Unit) {
        // Idling first lets the click's startActivityForResult run, so
        // nextStartedActivityForResult is the member screen's request.
        looper.idle()
        val request = shadowOf(detail).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(ModifyOrgUserActivity::class.java, request).setup().get()
        act(screen)
        // Settles up to 10 times, stopping once the screen is finishing, so its save or remove
        // request has been answered before its result is read.
        repeat(10) { if (!screen.isFinishing) settle() }
        shadowOf(detail).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    /**
     * Measures with zero specs and lays out at 720x1280 px, so rows exist as children and holders
     * before they are read.
     */
    private fun laidOut(recycler: RecyclerView) = recycler.apply { measure(0, 0); layout(0, 0, 720, 1280) }

    /**
     * Covers only the rows laid out as children, so a list taller than the bounds gives fewer
     * texts than the adapter has items.
     */
    private fun texts(recycler: RecyclerView, id: Int) =
        (0 until laidOut(recycler).childCount).map { recycler.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun holder(recycler: RecyclerView, position: Int) = laidOut(recycler).findViewHolderForAdapterPosition(position)!!

    /**
     * Depends on SwipeRefreshLayout keeping its listener in a private field named mListener.
     */
    private fun refreshListenerOf(swipe: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener

    /** The lobby's organisation menu, its settings row: the OrgListActivity it starts. */
    private fun openOrgList(home: HomeActivity): OrgListActivity {
        // The menu icon opens a dialog, and its text_group_setting row starts the organisation
        // list for a result.
        home.findViewById<View>(R.id.image_org_menu).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_group_setting).performClick()
        looper.idle()
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(OrgListActivity::class.java, intent).setup().get().also { settle() }
    }


    companion object {
        const val PASSWORD = "pw-g-1234"
        /**
         * Shared by all tests of this class, so mobiles stay unique across tests.
         */
        val next = AtomicInteger()
    }
}
