/*
 * One Observer class serves many screens: each secondary constructor pairs a host screen or holder
 * with a second object and fixes an integer requestCode, and onChanged switches on that code,
 * casting first, second and the emitted value back to the types that constructor took. The
 * constructor chosen therefore decides both how the value is read and which UI is touched. Most
 * branches ignore null, act on a non-null value, then set a LiveData on the paired view model back
 * to null. LiveData hands its last value to every new observer, so writing null back keeps a value
 * from being handled a second time.
 */
package account

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.IOException
import app.di.BaseActivity
import app.evtemex.DeviceListReference
import app.evtemex.PrepareDeviceDataContinuation
import dialog.SimpleDialog
import app.filter.DismissOnClick
import app.filter.FilterStatusViewModel
import app.lobby.loading.OrderViewModel
import app.lobby.org.DeviceListFragment
import app.lobby.tasks.DismissDialogLambda
import app.lobby.tasks.LobbyViewModel
import logistics.DismissAndNavigateAction
import app.report.MetricsFragment
import app.report.ReportViewModel
import app.schedule.AutomationReconfigureAction
import app.schedule.ConfirmDismissAction
import app.schedule.ScheduleListFragment
import app.schedule.ScheduleSettingFragment
import app.schedule.ScheduleViewModel
import app.support.ViewUtils
import app.timer.ui.DismissAction
import app.timer.ui.TimerSettingDialog
import app.timer.ui.TimerViewModel
import app.base.DialogDismissHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.account.EditUserActivity
import life.roehl.home.account.order.detail.OrderDetailFragment
import life.roehl.home.account.order.list.OrderListFragment
import life.roehl.home.account.order.logistics.LogisticsDetailFragment
import life.roehl.home.evteMex.EvteMexFragment
import life.roehl.home.lobby.LobbyFragment
import life.roehl.home.m001.filter.FilterStatusActivity
import life.roehl.home.pair.SetupDeviceActivity
import life.roehl.home.pair.wifi.BindDeviceFragment

/**
 * The primary constructor is private, so first, second and requestCode can only be set through the
 * secondary constructors below. Each code must stay paired with the two types its branch in
 * onChanged casts to.
 */
internal class LiveDataObserver private constructor(
    private val first: Any,
    private val second: Any,
    private val requestCode: Int
) : Observer<Any?> {

    /**
     * Codes are not assigned in declaration order. This pairing also reverses the usual order:
     * branch 4 reads the Group from first and the fragment from second.
     */
    internal constructor(emptyView: Group, fragment: OrderListFragment) : this(emptyView, fragment, 4)

    /**
     * The flag is kept in a BooleanRef and its element is read on every change, so a value the
     * caller writes after registering still affects branch 8.
     */
    internal constructor(keepData: Ref.BooleanRef, fragment: DeviceListFragment) : this(keepData, fragment, 8)

    internal constructor(host: EditUserActivity, viewModel: EditUserViewModel) : this(host, viewModel, 0)

    internal constructor(fragment: OrderDetailFragment, orderId: String) : this(fragment, orderId, 1)

    internal constructor(fragment: OrderDetailFragment, viewModel: OrderViewModel) : this(fragment, viewModel, 2)

    internal constructor(fragment: OrderListFragment, refreshLayout: SwipeRefreshLayout) : this(fragment, refreshLayout, 3)

    internal constructor(fragment: LogisticsDetailFragment, viewModel: OrderViewModel) : this(fragment, viewModel, 5)

    internal constructor(fragment: EvteMexFragment, viewModel: LobbyViewModel) : this(fragment, viewModel, 6)

    internal constructor(fragment: LobbyFragment, viewModel: LobbyViewModel) : this(fragment, viewModel, 7)

    internal constructor(activity: FilterStatusActivity, viewModel: FilterStatusViewModel) : this(activity, viewModel, 10)

    /**
     * The org list is not used until branch 12, where it is put into the BindDeviceFragment
     * arguments.
     */
    internal constructor(activity: SetupDeviceActivity, orgItems: List<*>) : this(activity, orgItems, 12)

    internal constructor(fragment: DeviceListFragment, viewModel: LobbyViewModel) : this(fragment, viewModel, 9)

    internal constructor(fragment: ScheduleListFragment, viewModel: ScheduleViewModel) : this(fragment, viewModel, 13)

    internal constructor(fragment: ScheduleSettingFragment, viewModel: ScheduleViewModel) : this(fragment, viewModel, 14)

    internal constructor(fragment: MetricsFragment, viewModel: ReportViewModel) : this(fragment, viewModel, 11)

    /**
     * Code 15 has no branch of its own; the else branch of onChanged handles it.
     */
    internal constructor(dialog: TimerSettingDialog, viewModel: TimerViewModel) : this(dialog, viewModel, 15)

    /**
     * Dispatches on requestCode; each branch casts value to the type its LiveData emits, e.g.
     * Boolean?, Exception?, List, Map or Int?.
     */
    override fun onChanged(value: Any?) {
        when (requestCode) {
            0 -> {
                val activity = first as EditUserActivity
                val viewModel = second as EditUserViewModel
                // Null means no result or a result already consumed, so nothing happens; both true
                // and false lead to saveEnabled being cleared.
                val success = value as Boolean?
                if (success != null) {
                    if (success) {
                        activity.logout()
                    } else {
                        ViewUtils.showMessageDialog(activity, activity.getString(R.string.user_delete_account_error))
                    }
                    viewModel.saveEnabled.value = null
                }
            }
            1 -> {
                val fragment = first as OrderDetailFragment
                val orderId = second as String
                val isSuccess = value as Boolean?
                if (isSuccess != null && isSuccess) {
                    if (fragment.viewModel.orderId != orderId) {
                        fragment.viewModel.orderId = orderId
                        fragment.viewModel.fetchOrderDetail()
                    }
                } else {
                    // On a missing or failed result the loading dialog is hidden and the shown
                    // detail is cleared.
                    ViewUtils.hideLoadingDialog(fragment)
                    fragment.clearOrderDetail()
                }
            }
            2 -> {
                val fragment = first as OrderDetailFragment
                val orderViewModel = second as OrderViewModel
                val error = value as Exception?
                if (error != null) {
                    // A failed connection maps to the generic network error. Any other exception
                    // is reported as a missing order.
                    val errorMessage = if (error is IOException) R.string.network_error else R.string.order_detail_error_not_exist
                    // A fragment that is no longer attached has no context, so no dialog is shown;
                    // orderDetailItems is still cleared below.
                    val context = fragment.context
                    if (context != null) {
                        val errorDialog = fragment.errorDialog
                        // fragment.errorDialog keeps the last error dialog. A new one is built only
                        // when none is showing, so repeated errors do not stack dialogs.
                        if (errorDialog == null || !errorDialog.isShowing) {
                            val dialog = SimpleDialog(context)
                            val string = fragment.getString(errorMessage)
                            dialog.findViewById<TextView>(R.id.txt_message).text = string
                            SimpleDialog.setPositiveButtonDefault(dialog, null, DialogDismissHandler(dialog, fragment) as (View) -> Unit, 1)
                            dialog.show()
                            fragment.errorDialog = dialog
                        }
                    }
                    // This clears orderDetailItems, not the error value itself.
                    orderViewModel.orderDetailItems.value = null
                }
            }
            3 -> {
                val fragment = first as OrderListFragment
                val refreshLayout = second as SwipeRefreshLayout
                // Example: isLoading true while the swipe spinner is already running shows no
                // extra dialog; false hides the dialog and stops the spinner in either case.
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    if (!isLoading) {
                        ViewUtils.hideLoadingDialog(fragment)
                        refreshLayout.isRefreshing = false
                    } else if (!refreshLayout.isRefreshing) {
                        ViewUtils.showLoadingDialog(fragment)
                    }
                }
            }
            4 -> {
                val emptyView = first as Group
                val fragment = second as OrderListFragment
                @Suppress("UNCHECKED_CAST")
                val orders = value as List<Nothing>?
                if (orders != null) {
                    // An empty list shows emptyView and a non-empty one hides it. The adapter is
                    // asserted non-null, so it must exist before the first non-null list arrives.
                    emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                    val adapter = fragment.adapter!!
                    // The whole list is replaced and notifyDataSetChanged redraws every row.
                    adapter.items = orders
                    adapter.notifyDataSetChanged()
                }
            }
            5 -> {
                val fragment = first as LogisticsDetailFragment
                val orderViewModel = second as OrderViewModel
                val error = value as Exception?
                if (error != null) {
                    val context = fragment.context
                    if (context != null) {
                        val errorDialog = fragment.errorDialog
                        // Same reuse rule as branch 2: a new dialog is built only if the stored
                        // errorDialog is absent or no longer showing. Its positive button runs
                        // DismissAndNavigateAction.
                        if (errorDialog == null || !errorDialog.isShowing) {
                            val dialog = SimpleDialog(context)
                            val string = fragment.getString(R.string.logistics_error)
                            dialog.findViewById<TextView>(R.id.txt_message).text = string
                            SimpleDialog.setPositiveButtonDefault(dialog, null, DismissAndNavigateAction(dialog, fragment) as (View) -> Unit, 1)
                            dialog.show()
                            fragment.errorDialog = dialog
                        }
                    }
                    // Clears shippingError so the same error is not shown again.
                    orderViewModel.shippingError.value = null
                }
            }
            6 -> {
                val fragment = first as EvteMexFragment
                val lobbyViewModel = second as LobbyViewModel
                val statusMap = value as Map<*, *>?
                if (fragment.viewModel.orgs.isEmpty()) {
                    val evteMexViewModel = fragment.viewModel
                    val orgItems = lobbyViewModel.orgs
                    val orgInfoMap = lobbyViewModel.orgInfoMap
                    val callback = DeviceListReference(lobbyViewModel)
                    // Runs on the view model's ioDispatcher and uses the lobby's orgs and
                    // orgInfoMap together with the emitted status map, which may be null.
                    // DeviceListReference wraps the lobby view model as the callback.
                    evteMexViewModel.viewModelScope.launch(
                        evteMexViewModel.ioDispatcher,
                        block = PrepareDeviceDataContinuation(orgItems, evteMexViewModel, statusMap, callback, orgInfoMap, null)
                    )
                }
            }
            7 -> {
                val fragment = first as LobbyFragment
                val lobbyViewModel = second as LobbyViewModel
                val shouldDisplay = value as Boolean?
                if (shouldDisplay != null) {
                    // True hides the loading dialog and shows network_error, unless the dialog
                    // stored in orgDialogHelper is still showing. False shows nothing and only
                    // clears isRefreshing.
                    if (shouldDisplay) {
                        val errorText = fragment.getString(R.string.network_error)
                        val context = fragment.context
                        if (context != null) {
                            ViewUtils.hideLoadingDialog(fragment)
                            val helper = fragment.orgDialogHelper
                            if (helper == null || !helper.isShowing) {
                                val dialog = SimpleDialog(context)
                                val messageView = dialog.findViewById<TextView>(R.id.txt_message)
                                messageView.setText(errorText)
                                SimpleDialog.setPositiveButtonDefault(dialog, null, DismissDialogLambda(dialog), 1)
                                dialog.show()
                                fragment.orgDialogHelper = dialog
                            }
                        }
                    }
                    lobbyViewModel.isRefreshing.value = null
                }
            }
            8 -> {
                val keepData = first as Ref.BooleanRef
                val fragment = second as DeviceListFragment
                // The value is cast to a non-null Boolean here, unlike most branches.
                val isLoading = value as Boolean
                // Only the end of loading matters. Example: keepData.element true and
                // lobbyDataByOrg holding entries returns without refreshing; keepData false, or a
                // null or empty map, calls fragment.refresh().
                if (!isLoading) {
                    if (keepData.element) {
                        val dataMap = fragment.viewModel.lobbyDataByOrg.value
                        if (dataMap != null && dataMap.isNotEmpty()) {
                            return
                        }
                    }
                    fragment.refresh()
                }
            }
            9 -> {
                val fragment = first as DeviceListFragment
                val lobbyViewModel = second as LobbyViewModel
                val shouldRefresh = value as Boolean?
                if (shouldRefresh != null) {
                    // Any non-null value, true or false, stops the swipe spinner; if binding is
                    // null only the LiveData is cleared.
                    fragment.binding?.refreshLayout?.isRefreshing = false
                    lobbyViewModel.isRefreshing.value = null
                }
            }
            10 -> {
                val activity = first as FilterStatusActivity
                val viewModel = second as FilterStatusViewModel
                val isSuccess = value as Boolean?
                if (isSuccess != null) {
                    if (isSuccess) {
                        // On success the dialog is shown, usageCount is set to 100, the filter UI
                        // is redrawn with that value, and RESULT_OK is set for whoever started the
                        // activity.
                        val dialog = SimpleDialog(activity)
                        val message = activity.getString(R.string.m001_filter_reset_success)
                        dialog.findViewById<TextView>(R.id.txt_message).text = message
                        SimpleDialog.setPositiveButtonDefault(dialog, null, DismissOnClick(dialog) as (View) -> Unit, 1)
                        dialog.show()
                        viewModel.usageCount = 100
                        activity.updateFilterUi(viewModel.usageCount)
                        activity.setResult(Activity.RESULT_OK)
                    } else {
                        val customErrorCode = viewModel.errorCode
                        // An errorCode of exactly 214 picks the permission-denied string; any
                        // other code, or none, falls back to network_error.
                        val errorText = if (customErrorCode != null && customErrorCode == 214) {
                            R.string.m001_filter_replace_permission_deined
                        } else {
                            R.string.network_error
                        }
                        ViewUtils.showMessageDialog(activity, activity.getString(errorText))
                    }
                    viewModel.resetSuccess.value = null
                }
            }
            11 -> {
                val fragment = first as MetricsFragment
                val viewModel = second as ReportViewModel
                val isError = value as Boolean?
                if (isError != null) {
                    if (isError) {
                        (fragment.activity as? BaseActivity)?.showNetworkErrorDialog()
                    }
                    viewModel.error.value = null
                }
            }
            12 -> {
                val activity = first as SetupDeviceActivity
                val orgItems = second as List<*>
                val isReady = value as Boolean
                // When the value is true, BindDeviceFragment is added over fragment_container with
                // a back-stack entry, so pressing back returns to the current screen.
                if (isReady) {
                    val resetWifi = activity.resetWifi
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    val bindDeviceFragment = BindDeviceFragment()
                    val args = Bundle().apply {
                        putBoolean("device_reset_wifi", resetWifi)
                        // The list is stored only if its runtime instance is Serializable;
                        // otherwise null is put under org_items.
                        putSerializable("org_items", orgItems as? Serializable)
                    }
                    bindDeviceFragment.arguments = args
                    transaction.add(R.id.fragment_container, bindDeviceFragment)
                    transaction.addToBackStack("SetupWifiFragment")
                    transaction.commit()
                    // The flag is set back to false after the commit.
                    activity.setupViewModel.skuLoaded.value = false
                }
            }
            13 -> {
                val fragment = first as ScheduleListFragment
                val viewModel = second as ScheduleViewModel
                val errorCode = value as Int?
                if (errorCode != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        ViewUtils.showMessageDialog(activity, fragment.getString(R.string.network_error))
                    }
                    viewModel.errorCode.value = null
                }
            }
            14 -> {
                val fragment = first as ScheduleSettingFragment
                val viewModel = second as ScheduleViewModel
                val errorCode = value as Int?
                if (errorCode != null) {
                    // Codes 417 and 418 show titled message dialogs and 419 shows a two-button
                    // dialog. Any other code, e.g. 500, shows network_error with no title.
                    when (errorCode) {
                        417 -> fragment.showMessageDialog(
                            fragment.getString(R.string.schedule_limit_alert),
                            fragment.getString(R.string.schedule_limit_alert_message)
                        )
                        418 -> fragment.showMessageDialog(
                            fragment.getString(R.string.shceduler_conflict_alert_title),
                            fragment.getString(R.string.shceduler_conflict_alert_content)
                        )
                        // With no context the 419 dialog is skipped, but errorCode is still
                        // cleared below.
                        419 -> fragment.context?.let {
                            val dialog = SimpleDialog(it)
                            dialog.showTitle(fragment.getString(R.string.schedule_automation_conflict_alert_title))
                            dialog.findViewById<TextView>(R.id.txt_message).text = fragment.getString(R.string.schedule_automation_conflict_alert_detail)
                            dialog.setPositiveButton(fragment.getString(R.string.label_continue), ConfirmDismissAction(fragment, dialog) as (View) -> Unit)
                            dialog.setNegativeButton(fragment.getString(R.string.automation_reconfigure_action), AutomationReconfigureAction(dialog))
                            dialog.show()
                        }
                        else -> fragment.showMessageDialog(null, fragment.getString(R.string.network_error))
                    }
                    viewModel.errorCode.value = null
                }
            }
            else -> {
                // Handles code 15 and any unlisted code. On success the listener is told the timer
                // was cleared before the success dialog opens, and that dialog's button runs
                // DismissAction. On failure scheduler_fail is shown. In both cases the dialog is
                // skipped when the fragment has no activity.
                val fragment = first as TimerSettingDialog
                val timerViewModel = second as TimerViewModel
                val isSuccess = value as Boolean?
                if (isSuccess != null) {
                    if (isSuccess == true) {
                        fragment.listener?.onTimerCleared()
                        val activity = fragment.activity
                        if (activity != null) {
                            ViewUtils.showSuccessDialog(
                                activity,
                                fragment.getString(R.string.scheduler_success), null,
                                DismissAction(fragment) as (View) -> Unit
                            )
                        }
                    } else {
                        val activity = fragment.activity
                        if (activity != null) {
                            ViewUtils.showMessageDialog(activity, fragment.getString(R.string.scheduler_fail))
                        }
                    }
                    timerViewModel.saveSuccessState.value = null
                }
            }
        }
    }
}
