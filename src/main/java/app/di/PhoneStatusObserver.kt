package app.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.support.ViewUtils
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.account.contract.ContractDetailActivity
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.M001SkuPhotoMapper
import life.roehl.home.api.data.notify.Notification

/**
 * One observer for several screens, by host:
 * - HomeActivity, notifications: shows the notification badge on the account tab while one of the
 *   15 newest notifications is unread (read == false), as the lobby's message icon does;
 * - ContractDetailActivity, the contract: shows it and closes the loading dialog;
 * - any other activity or fragment, a loading flag: shows or closes the loading dialog.
 */
class PhoneStatusObserver<T>(private val host: Any) : Observer<T> {
    override fun onChanged(value: T) {
        when (host) {
            is HomeActivity -> {
                @Suppress("UNCHECKED_CAST")
                val notifications = value as List<Notification>
                val navView = host.binding.navView
                if (notifications.take(15).any { it.read == false }) navView.getOrCreateBadge(R.id.account) else navView.removeBadge(R.id.account)
            }
            is ContractDetailActivity -> {
                host.dismissLoadingDialog()
                (value as? Contract)?.let { showContract(host, it) }
            }
            is BaseActivity -> if (value == true) host.showLoadingDialog() else host.dismissLoadingDialog()
            is Fragment -> if (value == true) ViewUtils.showLoading(host) else ViewUtils.hideLoading(host)
        }
    }

    private fun showContract(activity: ContractDetailActivity, contract: Contract) {
        val hyphen = activity.getString(R.string.hyphen)
        with(activity.binding) {
            deviceImage.setImageResource(M001SkuPhotoMapper.getM001BindPhotosBySku(contract.deviceSku))
            assetName.text = contract.assetName ?: contract.getDefaultName(activity)
            deviceNickname.text = contract.nickname ?: activity.emptyText
            orgName.text = contract.orgName ?: hyphen
            contractId.text = contract.id
            contractStatus.text = contract.status?.value ?: hyphen
            program.text = contract.payments?.firstOrNull()?.program ?: hyphen
            totalFee.text = contract.payments?.sumOf { it.amount ?: 0 }?.let { activity.getString(R.string.price_rmb, it.toString()) } ?: hyphen
            startDate.text = contract.startedAt?.let { ViewUtils.formatDate(it) } ?: hyphen
            stopDate.text = contract.stoppedAt?.let { ViewUtils.formatDate(it) } ?: hyphen
            subscriberMobile.text = ViewUtils.formatPhoneNumber(contract.subscriberMobile)
            textOwnerMobile.text = ViewUtils.formatPhoneNumber(contract.ownerMobile)
        }
    }
}
