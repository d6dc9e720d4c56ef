/*
 * Robolectric tests of the account tab and the screens it leads to: profile editing, mobile
 * change, sign-out and account deletion, devices, contracts and orders. Each test makes a fresh
 * user on the TestCloud server with newUser and signs in. It then taps through the real activities
 * and fragments and checks both what the screens show and what the server's areas stored. Started
 * intents are checked against the manifest by declared and rebuilt with Robolectric.buildActivity.
 * List rows are reached through row, which lays out the RecyclerView by hand.
 */
package life.roehl.home

import address.picker.AddressPickerDialog
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.SessionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import dialog.SinglePickerDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import life.roehl.home.TestCloud.settle
import life.roehl.home.TestCloud.signIn
import life.roehl.home.account.AboutActivity
import life.roehl.home.account.EditUserActivity
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.account.asset.AssetListActivity
import life.roehl.home.account.asset.RenameAssetDeviceActivity
import life.roehl.home.account.contract.ChangeOwnerActivity
import life.roehl.home.account.contract.ContractDetailActivity
import life.roehl.home.account.contract.ContractListActivity
import life.roehl.home.account.order.OrderActivity
import life.roehl.home.api.data.user.UserData
import life.roehl.home.api.data.user.UserInfo
import life.roehl.home.lobby.UserQrCodeActivity
import life.roehl.home.video.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AssetArea
import server.AuthArea
import server.OrderArea
import server.OrgArea
import server.UserArea

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {
    private val server = TestCloud.server
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After fun stop() = stopKoin()

    @Test
    fun theAccountTabShowsTheUserAndEachRowOpensItsScreen() {
        // newUser takes a new phone number from next, so users made by earlier tests on the same
        // server cannot collide.
        val user = newUser("Nina N")
        val home = openAccount(user)
        assertEquals("Nina N", home.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("+86 ${user.phone}", home.findViewById<TextView>(R.id.text_phone).text.toString())

        // Each row is tapped in turn and its started intent is checked against the manifest, so
        // the five intents come back in tap order.
        val opened = listOf(R.id.sec_service, R.id.sec_user, R.id.sec_device, R.id.sec_video, R.id.sec_about).map { row ->
            home.findViewById<TextView>(row).performClick()
            declared(shadowOf(app).nextStartedActivity)
        }
        assertEquals(listOf(UserQrCodeActivity::class, EditUserActivity::class, AssetListActivity::class, VideoPlayerActivity::class, AboutActivity::class)
            .map { it.java.name }, opened.map { it.component!!.className })
        // The QR screen receives the mobile without a space, while the tab shows it with one.
        assertEquals("+86${user.phone}", opened[0].getStringExtra("user_mobile"))
        assertEquals(user.userId, opened[1].getStringExtra("user_id"))

        // No browser or document viewer here: the manual row says so.
        home.findViewById<TextView>(R.id.sec_doc).performClick()
        assertEquals(app.getString(R.string.instruction_manual_unavailable_alert), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nameGenderAddressAndAvatarAreSavedAndShownBack() {
        val user = newUser("Nina N")
        val edit = openEditUser(user)
        // editRow opens the row's editor, lets the lambda fill it and presses Done. Each call
        // returns only after the editor has closed.
        editRow(edit, R.id.txt_name) { it.findViewById<EditText>(R.id.edit_value).setText("Nora N") }
        editRow(edit, R.id.txt_gender) { it.findViewById<RadioButton>(R.id.radio_female).isChecked = true }
        editRow(edit, R.id.txt_address) { editor ->
            editor.findViewById<View>(R.id.text_area).performClick()
            val picker = ShadowDialog.getLatestDialog() as AddressPickerDialog
            row(picker.provinceList, 1).performClick()
            row(picker.districtList, 1).performClick()
            picker.findViewById<View>(R.id.image_check).performClick()
            editor.findViewById<EditText>(R.id.edit_value).setText("1 Road")
        }
        val info = server.area<UserArea>().infos[user.userId]!!
        // The server's info object holds the saved fields under these keys, compared here as
        // strings in order.
        assertEquals(listOf("Nora N", "female", "上海市", "上海市", "徐汇区", "310104", "1 Road"),
            listOf("nickName", "gender", "province", "city", "district", "adCode", "addressDetail").map { info[it].asString })
        // Gender is shown through its localized label, while the server stores the literal value
        // female.
        assertEquals(listOf("Nora N", edit.getString(R.string.user_gender_female_label), "1 Road"),
            listOf(R.id.txt_name, R.id.txt_gender, R.id.txt_address).map { edit.findViewById<TextView>(it).text.toString() })

        edit.findViewById<View>(R.id.user_image).performClick()
        // The avatar tap starts a pick for result. A 40×30 PNG is registered under a content Uri
        // so the activity reads real image bytes when the result arrives.
        val pick = shadowOf(edit).nextStartedActivityForResult.intent
        val image = Uri.parse("content://media/external/images/media/1")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(edit.contentResolver).registerInputStream(image, ByteArrayInputStream(png.toByteArray()))
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        // The upload goes to the user's photo path. The server then stores the photo URL checked
        // below, and the ImageView must hold a decoded bitmap.
        server.awaitRequest { it.path == "/app/user/${user.userId}/data/info/photo" }
        settle()
        assertEquals("https://image.vendor.example/user/${user.userId}.png", info["photo"].asString)
        assertTrue(edit.findViewById<ImageView>(R.id.user_image).drawable is BitmapDrawable)
    }

    @Test
    fun aNewMobileIsSavedWithItsSmsCode() {
        val user = newUser("Nina N")
        val edit = openEditUser(user)
        // Uses a prefix unlike newUser's together with the shared counter, so the new mobile
        // matches no existing account.
        val phone = "1391459" + (1000 + next.incrementAndGet())
        editRow(edit, R.id.txt_mobile) { editor ->
            editor.findViewById<EditText>(R.id.edit_phone).setText(phone)
            editor.findViewById<View>(R.id.text_get_code).performClick()
            server.awaitRequest { it.path.endsWith("/verify/mobile") }
            settle(10)
            // A wrong code is tried first; the editor must show the verification error dialog and
            // stay open. The server's current code is then entered, and editRow's Done saves it.
            editor.findViewById<EditText>(R.id.edit_verify_code).setText("000000")
            editor.findViewById<View>(R.id.text_complete).performClick(); settle()
            assertEquals(edit.getString(R.string.sign_error_verifycode_fail), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_message).text.toString())
            ShadowDialog.getLatestDialog().dismiss()
            editor.findViewById<EditText>(R.id.edit_verify_code).setText(server.area<AuthArea>().code)
        }
        // The server stores the mobile with +86 and no space; the profile row shows it with a
        // space.
        assertEquals("+86$phone", server.area<AuthArea>().account(user.userId)!!.mobile)
        assertEquals("+86 $phone", edit.findViewById<TextView>(R.id.txt_mobile).text.toString())
    }

    @Test
    fun signingOutOrDeletingTheAccountReturnsToLoginButAReviewerCannotDelete() {
        val signedOut = openEditUser(newUser("Nina N"))
        // Sign-out and deletion each ask for confirmation first. confirm taps the positive button
        // of the latest dialog.
        signedOut.findViewById<View>(R.id.btn_logout).performClick()
        confirm()
        assertRestarted(signedOut)

        val user = newUser("Nico N")
        val edit = openEditUser(user)
        edit.findViewById<View>(R.id.txt_delete).performClick()
        confirm()
        // Deletion waits for the DELETE on the user's path, after which AuthArea must no longer
        // know the account.
        server.awaitRequest { it.method == "DELETE" && it.path == "/app/user/${user.userId}" }
        settle()
        assertNull(server.area<AuthArea>().account(user.userId))
        assertRestarted(edit)

        // This UserData replaces the one the edit intent carried as USER_DATA. For this user the
        // delete row must not be shown.
        val reviewer = UserData(user.userId, null, "+8699999914500001", UserInfo(nickName = "Rev N"))
        val screen = Robolectric.buildActivity(EditUserActivity::class.java, Intent(edit.intent).putExtra("USER_DATA", reviewer)).setup().get()
        assertFalse(screen.findViewById<View>(R.id.txt_delete).isShown)
    }

    @Test
    fun myDevicesOpenTheDetailWhereADeviceIsRenamedMovedCopiedAndUnbound() {
        // Opened with no user signed in. The refused list request must still close the loading
        // dialog and show the empty text.
        val refused = Robolectric.buildActivity(AssetListActivity::class.java).setup().get()
        settle()
        assertTrue("a refused list request ends its loading and shows no device", !ShadowDialog.getLatestDialog().isShowing && refused.binding.listEmptyText.isShown)

        val user = newUser("Nina N", "n-Home", "n-Office")
        // One device owned by the user, placed in the first org newUser created (id suffix -0).
        val device = server.area<AssetArea>().addDevice("PN", "n${user.userId}", "${user.userId}-0", user.userId)
        openAccount(user).findViewById<View>(R.id.sec_device).performClick()
        val list = Robolectric.buildActivity(AssetListActivity::class.java, declared(shadowOf(app).nextStartedActivity)).setup().get()
        settle()
        row(list.binding.recycler, 0).findViewById<View>(R.id.sec_device).performClick()
        val request = declared(shadowOf(list).nextStartedActivityForResult.intent)
        val detail = Robolectric.buildActivity(AssetDeviceDetailActivity::class.java, request).setup().get()
        settle()
        val shown = detail.binding!!
        // q, idText, n and i must show, in order: the org name, the device uuid, the version
        // string and the owner's spaced mobile.
        assertEquals(listOf("n-Home", device.uuid, "1.0.0", "+86 ${user.phone}"), listOf(shown.q, shown.idText, shown.n, shown.i).map { it.text.toString() })

        // The rename screen's intent also starts the older rename screen, which patches the name.
        shown.textRename.performClick()
        // The detail's intent is redirected with setClass, so the same extras drive
        // RenameAssetDeviceActivity.
        val rename = Robolectric.buildActivity(RenameAssetDeviceActivity::class.java,
            Intent(shadowOf(detail).nextStartedActivityForResult.intent).setClass(app, RenameAssetDeviceActivity::class.java)).setup().get()
        rename.findViewById<EditText>(R.id.renamedevicetextfield).setText("n-Purifier")
        rename.findViewById<View>(R.id.button_save).performClick()
        settle()
        // The patch updates the server-side device object in place, so its assetName can be read
        // directly.
        assertEquals("n-Purifier", device.assetName)

        shown.q.performClick()
        looper.idle()
        // Tapping the org name shows a SinglePickerDialog fragment. Value 1 picks the second org,
        // so the move must be sent to the path of the -1 org.
        val picker = detail.supportFragmentManager.fragments.filterIsInstance<SinglePickerDialog>().single().requireView()
        picker.findViewById<NumberPicker>(R.id.picker).value = 1
        picker.findViewById<View>(R.id.text_ok).performClick()
        server.awaitRequest { it.path == "/app/org/${user.userId}-1/device/PN/n${user.userId}" }
        settle()
        assertEquals("${user.userId}-1", device.orgId)
        assertEquals("n-Office", shown.q.text.toString())

        shown.textToCopy.performClick()
        assertEquals(device.uuid, clip())
        shown.textFilter.performClick()
        // The filter tap must pass 80 as the hepa extra; the default of -1 would reveal a missing
        // extra.
        assertEquals(80, shadowOf(detail).nextStartedActivityForResult.intent.getIntExtra("hepa", -1))

        shown.textUnbind.performClick()
        confirm()
        server.awaitRequest { it.method == "DELETE" && it.path == "/app/v2/device/${device.uuid}/bind" }
        settle()
        // Idles five seconds of main-looper time, then hands the detail's result code and intent
        // back to the list by hand. Results are not delivered between built activities on their
        // own, and the refreshed list must then be empty.
        looper.idleFor(Duration.ofSeconds(5))
        shadowOf(list).receiveResult(request, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        settle()
        assertTrue(list.binding.listEmptyText.isShown)
    }

    @Test
    fun aContractOpensFromTheListAndChangesOwner() {
        val user = newUser("Nina N")
        val heir = newUser("Noah N")
        // The contract is a mutable map that the server area serves and updates, so the owner
        // change shows up in contract["ownerId"].
        val contract = mutableMapOf<String, Any?>("id" to "n-contract-${user.userId}", "ownerId" to user.userId, "ownerMobile" to "+86${user.phone}",
            "status" to "active", "productId" to "PN", "deviceName" to "c${user.userId}", "deviceType" to "m001", "orgName" to "n-Home", "nickname" to "n-Air")
        server.area<AssetArea>().contracts[contract["id"] as String] = contract
        signIn(user.phone, PASSWORD)
        val list = Robolectric.buildActivity(ContractListActivity::class.java, Intent(app, ContractListActivity::class.java)).setup().get()
        settle()
        row(list.findViewById(R.id.contract_list), 0).performClick()
        val detail = Robolectric.buildActivity(ContractDetailActivity::class.java, declared(shadowOf(list).nextStartedActivity)).setup().get()
        settle()
        assertTrue("the device's picture", detail.findViewById<ImageView>(R.id.device_image).drawable != null)
        assertEquals(listOf(contract["id"], "n-Home", "n-Air", "+86 ${user.phone}"), listOf(R.id.contract_id, R.id.org_name, R.id.device_nickname, R.id.text_owner_mobile)
            .map { detail.findViewById<TextView>(it).text.toString() })
        // top reads a view's y position in the window; equal tops for a label and its value mean
        // they share a row.
        val top = { id: Int -> IntArray(2).also { detail.findViewById<View>(id).getLocationInWindow(it) }[1] }
        assertEquals("each label stands beside its value", listOf(R.id.lbl_owner, R.id.lbl_stop_date).map(top), listOf(R.id.text_owner_mobile, R.id.stop_date).map(top))
        detail.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals(contract["id"], clip())

        // Tapping the owner mobile starts ChangeOwnerActivity for result.
        detail.findViewById<View>(R.id.text_owner_mobile).performClick()
        val request = declared(shadowOf(detail).nextStartedActivityForResult.intent)
        val change = Robolectric.buildActivity(ChangeOwnerActivity::class.java, request).setup().get()
        change.findViewById<EditText>(R.id.changeowner_text_field).setText(heir.phone)
        change.findViewById<View>(R.id.button_save).performClick()
        settle()
        // The server records the new owner before the confirmation dialog is accepted. The result
        // is then passed back to the detail, which must show the heir's spaced mobile.
        assertEquals(heir.userId, contract["ownerId"])
        confirm()
        shadowOf(detail).receiveResult(request, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        assertEquals("+86 ${heir.phone}", detail.findViewById<TextView>(R.id.text_owner_mobile).text.toString())
    }

    @Test
    fun ordersRefreshAndOpenTheDetailAndTheParcelWhoseNumbersCopy() {
        val user = newUser("Nina N")
        val shop = server.area<OrderArea>()
        shop.addOrder(user.userId, order("n-1", "N001", 2))
        // The parcel for order number N002 is stored before the first load. The order carrying
        // that number is added only after the list has loaded, so only the refresh can show it.
        shop.parcels["N002"] = mapOf("orderId" to "N002", "logisticCompany" to "sf", "createAt" to "2024-05-01T10:00:00Z",
            "routingHistory" to listOf(mapOf("updateAt" to "2024-05-02T08:00:00Z", "message" to "n-Hub")), "otherInfo" to mapOf("wayBillNo" to "SF100"))
        signIn(user.phone, PASSWORD)
        val orders = Robolectric.buildActivity(OrderActivity::class.java, Intent(app, OrderActivity::class.java)).setup().get()
        settle()
        shop.addOrder(user.userId, order("n-2", "N002", 3))
        val list = orders.findViewById<RecyclerView>(R.id.order_list_view)
        // The swipe gesture is skipped: the listener is read by reflection and called directly.
        refreshListenerOf(orders.findViewById(R.id.swipe_order_list)).onRefresh()
        settle()
        // After the refresh there are two rows, in transit first and then preparing delivery.
        assertEquals(listOf(R.string.order_status_in_transit, R.string.order_status_preparing_delivery).map { app.getString(it) }, texts(list, R.id.text_status))

        row(list, 0).performClick()
        settle()
        val detail = orders.findViewById<RecyclerView>(R.id.order_detail_recyclerview)
        // Row 2 of the detail holds the copy button for the order number, so the clipboard must
        // then hold N002.
        row(detail, 2).findViewById<View>(R.id.text_copy_button).performClick()
        assertEquals("N002", clip())
        // Two quick taps on the action button. The back-stack entry below the parcel screen must
        // be the order detail, which shows that only one parcel screen was pushed.
        row(detail, 0).findViewById<View>(R.id.text_action_button).apply { performClick(); performClick() }
        settle()
        val nav = (orders.supportFragmentManager.findFragmentById(R.id.nav_host_order) as NavHostFragment).navController
        assertEquals("a double tap opens the parcel once", R.id.order_detail, nav.previousBackStackEntry?.destination?.id)
        val parcel = row(orders.findViewById(R.id.logistic_detail_recyclerview), 0)
        parcel.findViewById<View>(R.id.text_copy_button).performClick()
        assertEquals("SF100", clip())
        assertEquals(app.getString(R.string.logistics_company_sf), parcel.findViewById<TextView>(R.id.text_shipping_company).text.toString())
    }

    private class User(val userId: String, val phone: String)

    /**
     * Each user gets a new phone number from next, an account with PASSWORD, a nickname in
     * UserArea and one org per name given, with ids userId-0, userId-1 and so on.
     */
    private fun newUser(name: String, vararg orgs: String): User {
        val phone = "1391450" + (1000 + next.incrementAndGet())
        val userId = server.area<AuthArea>().addAccount("+86$phone", PASSWORD).userId
        server.area<UserArea>().infos[userId] = JsonObject().apply { addProperty("nickName", name) }
        orgs.forEachIndexed { i, org -> server.area<OrgArea>().addOrg("$userId-$i", org, userId) }
        return User(userId, phone)
    }

    /** Agrees to the privacy policy once (which starts the SDKs signing out clears), signs in and opens the account tab. */
    private fun openAccount(user: User): HomeActivity {
        val start = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        looper.idle()
        // When no dialog is showing, the chain stops and nothing is tapped.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.txt_positive)?.performClick()
        settle(10)
        return signIn(user.phone, PASSWORD, activity = start).also {
            // The tab is selected through BottomNavigationView's selectedItemId rather than by a
            // click.
            it.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.account
            settle(10)
        }
    }

    /** The account tab's edit-profile row: the EditUserActivity it starts. */
    private fun openEditUser(user: User): EditUserActivity {
        openAccount(user).findViewById<View>(R.id.sec_user).performClick()
        return Robolectric.buildActivity(EditUserActivity::class.java, declared(shadowOf(app).nextStartedActivity)).setup().get()
    }

    /** A phone starts only what the manifest declares: the started [intent] resolves to its activity. */
    private fun declared(intent: Intent) = intent.also { assertEquals(it.component!!.className, app.packageManager.resolveActivity(it, 0)?.activityInfo?.name) }

    /** Taps the profile [row], fills in its editor and saves it; the editor closes once saved. */
    private fun editRow(edit: EditUserActivity, row: Int, fill: (View) -> Unit) {
        edit.findViewById<View>(row).performClick()
        looper.idle()
        // The editor is the fragment placed into content_frame, the root frame of the edit
        // screen's binding.
        val editor = edit.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        assertFalse("no icon covers Done", editor.findViewById<View>(R.id.image_more).isShown)
        fill(editor)
        editor.findViewById<View>(R.id.text_complete).performClick()
        settle()
        assertEquals(0, edit.supportFragmentManager.backStackEntryCount)
    }

    private fun confirm() {
        looper.idle()
        // Acts on the latest dialog, so it must come after the tap that opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_positive).performClick()
    }

    /** The session is gone and the app starts anew on its own task. */
    private fun assertRestarted(activity: Activity) {
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        // The restart intent's flags must include FLAG_ACTIVITY_CLEAR_TASK, and the idToken of the
        // SessionManager held by Koin must be null.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(KoinJavaComponent.get<SessionManager>(SessionManager::class.java).idToken)
    }

    /**
     * Lays out at 720 px by 4000 px so that rows further down already have view holders.
     * findViewHolderForAdapterPosition returns null for rows that are not bound.
     */
    private fun row(recycler: RecyclerView, position: Int): View =
        recycler.apply { measure(0, 0); layout(0, 0, 720, 4000) }.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * An order map in the shape the server area returns, with one line item whose id is derived
     * from the order id: n-1 gives n-1-1.
     */
    private fun order(id: String, orderNo: String, status: Int) = mapOf("id" to id, "orderNo" to orderNo, "status" to status, "payType" to 1,
        "payAmount" to 2999.0, "shippingName" to "Nina N", "shippingCity" to "上海市", "shippingAddress" to "1 Road", "items" to listOf(mapOf("id" to "$id-1",
        "orderId" to id, "goodsName" to "n-Purifier", "goodsImg" to "https://file.vendor.example/n.png", "salePrice" to 2999.0, "saleQuantity" to 1)))

    /**
     * Text of the first clip item; the !! makes it throw when nothing was copied.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Rows that lack the given view are dropped rather than failing the lookup.
     */
    private fun texts(recycler: RecyclerView, id: Int) = (0 until recycler.adapter!!.itemCount)
        .mapNotNull { row(recycler, it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * mListener is the private field in which SwipeRefreshLayout keeps its listener; it is reached
     * by reflection because the class offers no getter.
     */
    private fun refreshListenerOf(swipe: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

    companion object {
        const val PASSWORD = "pw-n-1234"
        /**
         * Shared by every test in the class, so each phone number built from it is new within one
         * run.
         */
        val next = AtomicInteger()
    }
}
