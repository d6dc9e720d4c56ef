/*
 * Lets the user edit a device's nickname. It reads product_id, device_name and device_nickname
 * from the intent and finishes at once if any of them is missing. It then prefills the field with
 * the nickname and wires save, cancel, text-change and background-tap handlers, each of which
 * receives this activity. Saving goes through SaveClickHandler with the device name and product
 * id.
 */
package life.roehl.home.organization

import android.os.Bundle
import app.di.BaseActivity2
import databinding.ActivityRenameDeviceBinding
import life.roehl.home.R
import app.rename.RenameClickListener
import app.rename.RenameTextWatcher
import app.rename.SaveClickHandler
import api.TimerApi
import app.support.ViewUtils

class RenameDeviceActivity() : BaseActivity2() {
    val stateHolder: TimerApi by lazy { TimerApi() }
    lateinit var binding: ActivityRenameDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRenameDeviceBinding.inflate(layoutInflater, baseBinding().container, true)


        setupToolbar()

        // Each missing extra finishes the activity and returns before the title or any handler is
        // set.
        val productId = intent.getStringExtra("product_id") ?: run { finish(); return }
        val deviceName = intent.getStringExtra("device_name") ?: run { finish(); return }
        val nickname = intent.getStringExtra("device_nickname") ?: run { finish(); return }

        setToolbarTitle(R.string.device_edit_name_title)
        setRightAction(getString(R.string.label_complete), SaveClickHandler(this, deviceName, productId))

        // Code 0 marks the cancel icon here; code 1 marks the root-view tap below.
        binding.imageCancel.setOnClickListener(RenameClickListener(this, 0))

        binding.deviceName.also { text ->
            ViewUtils.afterTextChanged(text, RenameTextWatcher(this))
            text.setHint(getText(R.string.device_edit_name_placeholder))
            text.setText(nickname)
        }

        binding.root.setOnClickListener(RenameClickListener(this, 1))
    }

}
