package life.roehl.home.account.contract

import androidx.lifecycle.Observer
import app.support.ViewUtils
import life.roehl.home.R
import life.roehl.home.api.data.contract.Contract

/**
 * Fills ContractDetailActivity with the fetched contract and closes the loading dialog the screen
 * opened for the fetch. A null contract (not found or a network error) leaves the fields empty.
 */
class ContractObserver(private val activity: ContractDetailActivity) : Observer<Contract?> {
    override fun onChanged(value: Contract?) {
        activity.dismissLoadingDialog()
        val contract = value ?: return
        val hyphen = activity.getString(R.string.hyphen)
        val payment = contract.payments?.lastOrNull()
        activity.emptyText = contract.getDefaultName(activity)
        activity.binding.apply {
            contractId.text = contract.id
            contractStatus.text = contract.status?.value ?: hyphen
            assetName.text = contract.assetName ?: contract.getDefaultName(activity)
            deviceNickname.text = contract.nickname ?: activity.emptyText
            orgName.text = contract.orgName ?: hyphen
            program.text = payment?.program ?: hyphen
            totalFee.text = payment?.amount?.let { activity.getString(R.string.price_rmb, it.toString()) } ?: hyphen
            startDate.text = contract.startedAt?.let { ViewUtils.formatDate(it) } ?: hyphen
            stopDate.text = contract.stoppedAt?.let { ViewUtils.formatDate(it) } ?: hyphen
            subscriberMobile.text = ViewUtils.formatPhoneNumber(contract.subscriberMobile)
            textOwnerMobile.text = ViewUtils.formatPhoneNumber(contract.ownerMobile)
        }
    }
}
