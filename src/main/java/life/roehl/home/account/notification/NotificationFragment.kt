/*
 * Shows notifications from NotificationViewModel, marks a tapped unread one as read and routes the
 * tap by templateId. onViewCreated sets up the toolbar and resets the badge count, then attaches a
 * NotificationAdapter wired to onItemClick. It then observes the notifications and loading
 * LiveData and launches refresh on the ViewModel's dispatcher. Templates 5 and 6 push device info
 * into ChatHelper and open the help center, and template 7 opens FilterStatusActivity.
 * onDestroyView clears the deviceType, deviceUuid and errorCode values shared on ChatHelper.
 */
package life.roehl.home.account.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.di.PhoneStatusObserver
import support.ChatHelper
import com.tencent.android.tpush.XGPushConfig
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.notify.Notification
import life.roehl.home.m001.filter.FilterStatusActivity
import listeners.BackClickListener
import app.notify.NotificationAdapter
import app.notify.NotificationViewModel
import app.notify.markAsRead
import app.notify.refresh
import notifications.NotificationsObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class NotificationFragment : Fragment(), KoinComponent {

    private val viewModel: NotificationViewModel by viewModel()
    private var adapter: NotificationAdapter? = null

    private val onItemClick: (Notification) -> Unit = { notification ->
        // Mark as read
        if (notification.read != true) {
            with(viewModel) {
                // viewModelScope belongs to the ViewModel, not the view, so markAsRead keeps
                // running even if the tap also navigates away.
                viewModelScope.launch(dispatcher) {
                    markAsRead(notification.id)
                }
            }
        }

        // Handle navigation based on templateId
        val ctx = context
        if (ctx != null) {
            // A missing key yields null, but a value present with a non-String type makes the cast
            // throw a ClassCastException.
            val deviceTypeStr = notification.params["deviceType"] as String?
            val deviceName = notification.params["deviceName"] as String?
            val productId = notification.params["productId"] as String?
            when (notification.templateId) {
                // Templates 5 and 6 open the chat only outside the global region. In the global
                // region the tap does nothing beyond marking the notification read.
                5, 6 -> {
                    // Open the help center chat for the device
                    if (!RoehlApplication.getInstance().isGlobalRegion()) {
                        // When deviceType is absent, an empty string is passed to DeviceType.from
                        // instead of null.
                        val deviceType = DeviceType.from(deviceTypeStr.orEmpty())
                        // The two parts are joined without a separator, so "P1" and "Kitchen" give
                        // "P1Kitchen". A null part is rendered as the text "null" by String?.plus.
                        val device = productId + deviceName
                        ChatHelper.setDeviceInfo(deviceType, device, "")
                        ChatHelper.openHelpCenter()
                    }
                }
                7 -> {
                    // Open filter status page
                    val intent = Intent(ctx, FilterStatusActivity::class.java)
                    // FilterStatusActivity receives the product id and device name under these
                    // extra keys, with "without_hepa" always set to true from this screen.
                    intent.putExtra("product_id", productId)
                    intent.putExtra("device_name", deviceName)
                    intent.putExtra("without_hepa", true)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These ChatHelper values are global, so they are reset when the view goes away.
        ChatHelper.deviceType = null
        ChatHelper.deviceUuid = null
        ChatHelper.errorCode = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context attached, setup stops before any views are wired.
        val context = this.context ?: return

        // Setup toolbar
        view.findViewById<TextView>(R.id.text_title).text = getString(R.string.notification_list_title)
        view.findViewById<View>(R.id.image_back).setOnClickListener(BackClickListener(this))

        // Reset badge count
        try {
            // Any exception from resetting the badge is caught, so a failure here does not stop
            // list setup.
            XGPushConfig.resetHuaweiBadgeNum(context)
        } catch (e: Exception) {
            "resetBadge error: " + e
        }

        // Setup views
        val emptyView = view.findViewById<View>(R.id.group_empty_notification)
        val listView = view.findViewById<RecyclerView>(R.id.notification_list)
        // A new adapter is built for each view, and its row taps go to onItemClick.
        adapter = NotificationAdapter(context, onItemClick)
        listView.adapter = adapter

        // Observe ViewModel LiveData
        with(viewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not collect duplicate observers.
            notifications.observe(viewLifecycleOwner, NotificationsObserver(listView, emptyView, this@NotificationFragment))
            loading.observe(viewLifecycleOwner, PhoneStatusObserver(this@NotificationFragment))

            // The observers are attached first, and LiveData hands each of them the latest value
            // set by refresh.
            viewModelScope.launch(dispatcher) {
                refresh()
            }
        }
    }
}
