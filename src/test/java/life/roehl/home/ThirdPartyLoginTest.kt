package life.roehl.home

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import life.roehl.home.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AuthArea

/** WeChat and Alipay sign-in; the WeChat app's reply and the Alipay SDK's result are played here. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThirdPartyLoginTest {
    /**
     * Reading TestCloud.server points AuthToken's lazy fields at the next Koin; field initializers
     * run before each test body, so this happens before the activity starts.
     */
    private val server = TestCloud.server
    private val auth = server.area<AuthArea>()
    private val looper = shadowOf(Looper.getMainLooper())

    @After fun stop() = stopKoin()

    @Test
    fun weChatReplyForABoundAccountOpensTheLobby() {
        // The key is "wechat:" followed by the code the reply carries, so the login call finds
        // this account already bound.
        auth.thirdParty["wechat:wx-bound"] = auth.addAccount("+8613912350001", "pw").userId
        val home = startLogin()
        home.get().findViewById<android.view.View>(R.id.btn_wechat).performClick()
        // The assertion expects the not-installed toast here, so the reply is played directly
        // afterwards.
        assertEquals(home.get().getString(R.string.sign_error_auth_wechat_not_installed), ShadowToast.getTextOfLatestToast())

        weChatReplies(home, "wx-bound")
        assertNotNull(server.awaitRequest(10_000) { it.path == "/app/auth/wechat/login" && it.param("code") == "wx-bound" })
        assertEquals(R.id.lobby, destination(home))
    }

    @Test
    fun anUnboundWeChatAccountBindsAMobileWithTheSmsCodeThenOpensTheLobby() {
        val home = startLogin()
        weChatReplies(home, "wx-new")
        assertEquals(R.id.verification, destination(home))

        val activity = home.get()
        activity.findViewById<EditText>(R.id.txt_tel).setText("13912350002")
        activity.findViewById<android.view.View>(R.id.btn_verify_code).performClick()
        server.awaitRequest(10_000) { it.path == "/app/auth/verify/mobile" }
        settle()
        val code = auth.verifications.values.first { it.mobile == "+8613912350002" }.code
        // A wrong code first: the failure dialog must appear before the stored code succeeds.
        activity.findViewById<EditText>(R.id.txt_verify_code).setText("000000")
        activity.findViewById<android.view.View>(R.id.btn_sign_up).performClick()
        server.awaitRequest(10_000) { it.path == "/app/auth/signup/mobile" }
        settle()
        assertEquals(activity.getString(R.string.sign_error_verifycode_fail), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_message).text)
        // Cleared so the next awaitRequest matches the second signup and not the first.
        server.clearRequests()
        activity.findViewById<EditText>(R.id.txt_verify_code).setText(code)
        activity.findViewById<android.view.View>(R.id.btn_sign_up).performClick()
        server.awaitRequest(10_000) { it.path == "/app/auth/signup/mobile" }
        settle()

        assertEquals(R.id.lobby, destination(home))
        assertEquals(auth.accounts["+8613912350002"]!!.userId, auth.thirdParty["wechat:wx-new"])
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount) // its first organisation
    }

    @Test
    fun alipayAuthCodeOpensTheLobby() {
        auth.thirdParty["alipay:ali-bound"] = auth.addAccount("+8613912350003", "pw").userId
        val home = startLogin()
        home.get().findViewById<android.view.View>(R.id.btn_alipay).performClick()
        assertNotNull(server.awaitRequest(10_000) { it.path == "/app/auth/alipay/info" })

        // The real AuthTask cannot reach Alipay here and answers resultStatus 4000, which the app
        // shows; a successful result is then handed to the fragment's handler as the app does.
        val failed = home.get().getString(R.string.sign_error_auth_alipay)
        // Polls up to 100 rounds of settle(1), each sleeping 100 ms, so about 10 s at most.
        for (i in 1..100) if (ShadowToast.getTextOfLatestToast() != failed) settle(1)
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        val login = home.get().navHostFragment!!.childFragmentManager.fragments.first { it is LoginFragment } as LoginFragment
        val result = mapOf("resultStatus" to "9000", "memo" to "",
            "result" to "success=true&result_code=200&auth_code=ali-bound&user_id=2088")
        // Posted on the fragment's own handler so the main looper handles it; the map carries
        // resultStatus 9000 and the auth code the login request is checked for.
        login.handler.sendMessage(Message.obtain(login.handler, 2, result))
        server.awaitRequest(10_000) { it.path == "/app/auth/alipay/login" && it.param("authCode") == "ali-bound" }
        settle()
        assertEquals(R.id.lobby, destination(home))
    }

    /**
     * Like TestCloud.startApp, but it returns the controller so weChatReplies can deliver
     * newIntent, and it settles 20 rounds instead of 10.
     */
    private fun startLogin(): ActivityController<HomeActivity> {
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        looper.idle()
        server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" }
        settle(20)
        server.clearRequests()
        return home
    }

    /** WeChat's side: its SDK sends the SendAuth reply to WXEntryActivity, which hands it to HomeActivity. */
    private fun weChatReplies(home: ActivityController<HomeActivity>, code: String) {
        val app = RuntimeEnvironment.getApplication()
        val bundle = Bundle().apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // The response is written into the bundle that MMessageActV2.send delivers to the app's
        // own package.
        SendAuth.Resp().apply { this.code = code; state = "login_wx" }.toBundle(bundle)
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; this.bundle = bundle; content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        })
        // The send is recorded as the next started activity and becomes WXEntryActivity's intent;
        // WXEntryActivity then starts HomeActivity, whose recorded intent is handed to the running
        // controller.
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        home.newIntent(shadowOf(app).nextStartedActivity as Intent)
        server.awaitRequest(10_000) { it.path == "/app/auth/wechat/login" }
        settle()
    }

    /**
     * By default 40 rounds of about 100 ms each.
     */
    private fun settle(times: Int = 40) = TestCloud.settle(times)

    /**
     * Null while the nav controller has no current destination.
     */
    private fun destination(home: ActivityController<HomeActivity>) =
        home.get().navHostFragment!!.navController.currentDestination?.id
}
