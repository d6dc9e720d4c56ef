package app.asset.detail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AvatarUrlHelper
import app.support.PhoneFormatter
import app.support.ViewUtils
import imaging.ImageLoader
import imageoptions.LoadStrategy
import text.StringParser
import life.roehl.home.R
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.api.data.RoehlResponse

internal class InitDataTask(
    private val activity: AssetDeviceDetailActivity,
) {
    suspend fun execute() {
        activity.showLoadingDialog()
        // Any error yields null, which skips the detail fields but still fills the user section
        // below.
        val mData = withContext(Dispatchers.IO) {
            when (val result = activity.timerApi.value.getM001AssetDetail(
                activity.assetDevice.productId,
                activity.assetDevice.deviceName
            )) {
                is RoehlResponse.Success -> result.value
                is RoehlResponse.DefinedError -> {
                    // 251: the user is not authorized for this asset
                    if (result.code == 251) withContext(Dispatchers.Main) {
                        // This runs on Main because the surrounding block is on the IO dispatcher.
                        ViewUtils.showMessage(
                            activity,
                            activity.getString(life.roehl.home.R.string.asset_authorized_error),
                            okListener = ScheduleFragment(activity)
                        )
                    }
                    null
                }

                is RoehlResponse.Error -> null
            }
        }
        if (mData != null) {
            // A missing or unparseable value becomes -1, e.g. "abc" gives -1.
            activity.hepaValue = when (val lifetime = mData.consumables.hepa) {
                null -> -1

                else -> StringParser.parseInt(lifetime) ?: -1
            }

            activity.showHepa(activity.hepaValue)
            // A null or empty firmware string shows a hyphen.
            activity.binding?.n?.text =
                if (mData.fw.isNullOrEmpty()) activity.getString(R.string.hyphen) else mData.fw
            // The contract panel is shown only when status.isValid is true; a null contract or a
            // null or false status hides it.
            activity.binding?.j?.visibility = mData.contract?.let {
                activity.binding?.l?.text = it.startedAt?.let { date -> ViewUtils.formatDate(date) }
                activity.binding?.f?.text = it.stoppedAt?.let { date -> ViewUtils.formatDate(date) }
                activity.binding?.c?.text = it.id
                when (it.status?.isValid) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            } ?: View.GONE
        }

        // This throws if binding or its avatar view is null.
        ImageLoader.with(activity.binding?.root!!.context)
            .loadUrl(AvatarUrlHelper.avatarUrl(activity.viewModel().userId()))
            .T(LoadStrategy.STANDARD)
            .o(R.drawable.img_avatar)
            .R()
            .into(activity.binding?.t!!)
        activity.binding?.i?.text =
            PhoneFormatter.format(activity.viewModel().user.mobile)
        activity.binding?.r?.text = activity.viewModel().user.info?.nickName.orEmpty()
        activity.dismissLoadingDialog()
    }
}
