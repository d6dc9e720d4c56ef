package life.roehl.home.lobby

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import account.ClickDispatcher
import app.lobby.tasks.LobbyActionClickListener
import app.notify.ClickHandler
import life.roehl.home.R

/**
 * The lobby's add menu, opened by its add button with the current org_id, org_items and
 * org_devices: add a device (SetupDeviceActivity, request 1), create an org (CreateOrgActivity,
 * request 0) or create an automation for the org devices. A tap outside the menu or on close
 * ends it. A successful add returns ADD_DEVICE with the org id, a created org CREATE_ORG.
 */
class LobbyActionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lobby_action)
        val orgId = intent.getStringExtra("org_id")
        val orgItems = intent.getSerializableExtra("org_items") as? List<*>
        val orgDevices = intent.getSerializableExtra("org_devices") as? List<*> ?: emptyList<Any>()
        findViewById<View>(R.id.layout_lobby_action).setOnClickListener(LobbyActionClickListener(this, 0))
        findViewById<View>(R.id.image_close).setOnClickListener(LobbyActionClickListener(this, 1))
        findViewById<View>(R.id.text_add_device).setOnClickListener(ClickHandler(this, orgId, orgItems))
        findViewById<View>(R.id.text_create_org).setOnClickListener(LobbyActionClickListener(this, 2))
        findViewById<View>(R.id.text_add_automation).setOnClickListener(ClickDispatcher(this, orgDevices))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        val result = Intent()
        when (requestCode) {
            0 -> result.putExtra("CREATE_ORG", true)
            1 -> {
                result.putExtra("ADD_DEVICE", true)
                result.putExtra("org_id", data?.getStringExtra("org_id") ?: intent.getStringExtra("org_id"))
            }
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
