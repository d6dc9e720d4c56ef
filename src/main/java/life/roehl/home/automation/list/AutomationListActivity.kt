/*
 * Lists the automations of one device and lets the user create, edit or delete them. onCreate
 * inflates the layout into the container of the base activity. It builds
 * ActivityAutomationListBinding by hand, failing with the name of the first missing view. It then
 * reads the extras written by createIntent and wires the adapter, the view model observers and the
 * initial list request. Edits go through AutomationEditorFragment, which reports back through
 * editListener. Deletes first ask for confirmation and then call the view model.
 * selectedAutomation is set by the item listener and read by the editor's onDelete, so it must be
 * assigned before either path runs.
 */
package life.roehl.home.automation.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.ActivityAutomationListBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import automation.AutomationViewModel
import app.automation.AutomationEditorFragment
import automation3.AutomationAdapter
import automation3.AutomationLabelProvider
import automation3.AutomationListObserver
import automation3.AutomationResultObserver
import app.di.BaseActivity2
import account.ClickDispatcher
import life.roehl.home.R
import life.roehl.home.api.data.automation.Automation
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import dialog.SimpleDialog
import java.io.Serializable

class AutomationListActivity : BaseActivity2() {

    /**
     * Assigned in onCreate after the binding is built; any use before that throws.
     */
    lateinit var viewModel: AutomationViewModel
    lateinit var binding: ActivityAutomationListBinding
    lateinit var adapter: AutomationAdapter
    /**
     * Pairs each org with its lobby data; passed into every editor opened from the list.
     */
    lateinit var orgDevices: List<Pair<OrgInfo, List<LobbyData>>>
    /**
     * The automation last chosen for edit or delete; the editor's onDelete removes this one.
     */
    @JvmField var selectedAutomation: Automation? = null

    private inner class AutomationFormListener : AutomationEditorFragment.AutomationEditorListener {
        /**
         * Updates the list locally when the saved automation has an ID, and otherwise reloads the
         * whole list from the view model.
         */
        override fun onSave(automation: Automation) {
            val autoId = automation.id
            if (!autoId.isNullOrEmpty()) {
                // Matches by id; e.g. with 3 items and no match, index is -1, so the automation is
                // appended and notifyItemInserted(3) is sent.
                val index = adapter.automations.indexOfFirst { it.id == automation.id }
                if (index >= 0 && index < adapter.automations.size) {
                    adapter.automations.set(index, automation)
                    adapter.notifyItemChanged(index)
                } else {
                    adapter.automations.add(automation)
                    adapter.notifyItemInserted(adapter.automations.size - 1)
                }
            } else viewModel.getAutomationList()
        }

        override fun onDelete() {
            // The editor's delete carries no automation, so it relies on onEdit having stored the
            // one being edited.
            selectedAutomation?.let {
                adapter.removeAutomation(it)
            }
        }

        override fun onClosed() {}
    }

    /**
     * A single instance is reused for every editor opened from this activity.
     */
    val editListener: AutomationEditorFragment.AutomationEditorListener = AutomationFormListener()

    private inner class ItemListener : AutomationAdapter.Listener {
        override fun onDelete(automation: Automation) {
            // Stored even when the id is empty, so selectedAutomation changes although no dialog
            // follows.
            selectedAutomation = automation

            // An automation without an id cannot be deleted by id, so no dialog is shown for it.
            if (automation.id.isNullOrEmpty()) return

            SimpleDialog(this@AutomationListActivity).apply {
                showTitle(getString(R.string.automation_delete_alert_title))
                findViewById<TextView>(R.id.txt_message).text = getString(R.string.automation_delete_alert_message)
                setPositiveButton(getString(R.string.label_delete_confirm)) {
                    // The dialog closes before the request, so the view model's deleted and
                    // errorCode observers report the outcome.
                    dismiss()
                    viewModel.deleteAutomation(automation.id)
                }
                setNegativeButton(getString(R.string.label_cancel))
            }.show()
        }

        override fun onEdit(automation: Automation) {
            selectedAutomation = automation
            // The editor gets the device, the automation to change and the org device list read
            // from the intent.
            val editor = AutomationEditorFragment.newInstance(viewModel.deviceId, automation, orgDevices)
            editor.showWithListener(supportFragmentManager, editor.tag, editListener)
        }
    }
    private val itemListener = ItemListener()

    companion object {
        fun createIntent(
            context: Context,
            isDeviceOwner: Boolean,
            deviceId: String?,
            orgDevices: List<Pair<OrgInfo, List<LobbyData>>>?,
            deviceName: String?
        ): Intent {
            // These extra keys must match the ones read in onCreate; a null orgDevices is read
            // back there as an empty list.
            val intent = Intent(context, AutomationListActivity::class.java)
            intent.putExtra("is_device_owner", isDeviceOwner)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("device_name", deviceName)
            intent.putExtra("org_devices", orgDevices as Serializable?)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater

        // The layout is added to the base activity's container rather than set as the content
        // view, keeping the surrounding frame from BaseActivity2.
        val content = baseBinding().container as FrameLayout
        val view = inflater.inflate(R.layout.activity_automation_list, content, false)
        content.addView(view)

        // id is updated just before each lookup, so if e.g. recycler_automation is missing, the
        // exception names that view.
        var id = R.id.btn_create_automation
        val btnCreateAutomation = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.btn_create_automation)
        if (btnCreateAutomation != null) {
            id = R.id.lbl_hint
            val lblHint = ViewBindings.findChildViewById<TextView>(view, R.id.lbl_hint)
            if (lblHint != null) {
                id = R.id.recycler_automation
                val recyclerAutomation = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_automation)
                if (recyclerAutomation != null) {
                    id = R.id.text_empty_hint
                    val textEmptyHint = ViewBindings.findChildViewById<TextView>(view, R.id.text_empty_hint)
                    if (textEmptyHint != null) {
                        id = R.id.view_bar
                        val viewBar = ViewBindings.findChildViewById<View>(view, R.id.view_bar)
                        if (viewBar != null) {
                            this.binding =
                                ActivityAutomationListBinding(
                                    view as ConstraintLayout,
                                    btnCreateAutomation,
                                    lblHint,
                                    recyclerAutomation,
                                    textEmptyHint,
                                    viewBar
                                )
                            setToolbarTitle(R.string.automation_title)
                            setupBackNavigation()

                            val isDeviceOwner = this.intent.getBooleanExtra("is_device_owner", false)
                            val deviceId = this.intent.getStringExtra("device_id")
                            val hint = this.intent.getStringExtra("device_name")
                            // A missing or wrongly typed extra yields an empty list, so orgDevices
                            // is always initialized after this line.
                            this.orgDevices = (intent.getSerializableExtra("org_devices") as? List<Pair<OrgInfo, List<LobbyData>>>) ?: emptyList()
                            binding.lblHint.text = getString(if (isDeviceOwner) R.string.automation_list_owner_header_label else R.string.automation_list_user_header_label)
                            // The adapter receives the ownership flag along with the item
                            // listener. Only owners see the create button, which passes deviceId
                            // to its click dispatcher.
                            adapter = AutomationAdapter(isDeviceOwner, itemListener).apply {
                                binding.recyclerAutomation.run {
                                    setHasFixedSize(true)
                                    // Inside run, adapter is the RecyclerView's property and
                                    // this@apply is the new AutomationAdapter.
                                    adapter = this@apply
                                }

                                binding.btnCreateAutomation.run {
                                    setOnClickListener(ClickDispatcher(this@AutomationListActivity, deviceId))
                                    visibility = if (isDeviceOwner) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                }
                            }

                            // The label provider is built from the device ID and handed to Koin as
                            // the view model's parameters.
                            val labelProvider = AutomationLabelProvider(deviceId)
                            viewModel = getViewModel<AutomationViewModel>(
                                parameters = labelProvider
                            )
                            viewModel.apply {
                                // Each observer is bound to this activity's lifecycle, so updates
                                // stop once it is destroyed.
                                isLoading.observe(
                                    this@AutomationListActivity,
                                    AutomationListObserver(this@AutomationListActivity, 0)
                                )

                                deleted.observe(
                                    this@AutomationListActivity,
                                    AutomationResultObserver(this@AutomationListActivity, this, 0)
                                )

                                errorCode.observe(
                                    this@AutomationListActivity,
                                    AutomationResultObserver(this@AutomationListActivity, this, 1)
                                )

                                automationList.observe(
                                    this@AutomationListActivity,
                                    AutomationListObserver(this@AutomationListActivity, 1)
                                )

                                // The first load is requested only after all four observers are
                                // attached.
                                getAutomationList()
                            }

                            return
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the stored ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
