/*
 * Loads the asset's detail from the timer API on the IO dispatcher and fills the detail screen
 * from it, while a loading dialog is shown. The response comes back as a value only on success.
 * Defined error 251 shows a message that finishes the activity, and every other error yields null,
 * so the device fields stay untouched. The user's avatar, phone and nickname come from the view
 * model and are filled in either way. View updates happen after withContext returns, so the caller
 * must run on the main thread.
 */
package app.asset.detail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AvatarUrlHelper
import app.support.PhoneFormatter
import app.support.ViewUtils
import app.support.ImageRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import api.ApiHelper
import api.getM001AssetDetail
import life.roehl.home.R
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.api.data.RoehlResponse

internal class InitDataTask(
    private val activity: AssetDeviceDetailActivity,
) {
    /**
     * Shows the loading dialog first and dismisses it at the end, on both the success and the
     * error path; an exception thrown here would leave the dialog showing.
     */
    suspend fun execute() {
        activity.showLoadingDialog()
        val mData = withContext(Dispatchers.IO) {
            when (val result = ApiHelper.safeApiCall { activity.timerApi.value.getM001AssetDetail(
                activity.assetDevice.productId,
                activity.assetDevice.deviceName
            ) }) {
                is RoehlResponse.Success -> result.value
                is RoehlResponse.DefinedError -> {
                    // 251: the user is not authorized for this asset
                    if (result.code == 251) withContext(Dispatchers.Main) {
                        ViewUtils.showMessage(
                            activity,
                            activity.getString(life.roehl.home.R.string.asset_authorized_error),
                            action = { activity.finish() }
                        )
                    }
                    // Null for any defined error code, including 251, so the block that fills the
                    // device fields is skipped.
                    null
                }

                is RoehlResponse.Error -> null
            }
        }
        if (mData != null) {
            // The HEPA lifetime arrives as a string and is stored on the activity before showHepa
            // reads it: "85" becomes 85, while null or a non-numeric value such as "n/a" becomes
            // -1.
            activity.hepaValue = when (val lifetime = mData.consumables.hepa) {
                null -> -1

                else -> lifetime.toIntOrNull() ?: -1
            }

            activity.showHepa(activity.hepaValue)
            // A null or empty firmware string is shown as the hyphen resource instead of a blank.
            activity.binding?.n?.text =
                if (mData.fw.isNullOrEmpty()) activity.getString(R.string.hyphen) else mData.fw
            // The contract's id and dates are written before visibility is chosen; a missing
            // contract hides the section, and a missing date sets its text to null.
            activity.binding?.j?.visibility = mData.contract?.let {
                activity.binding?.l?.text = it.startedAt?.let { date -> ViewUtils.formatDate(date) }
                activity.binding?.f?.text = it.stoppedAt?.let { date -> ViewUtils.formatDate(date) }
                activity.binding?.c?.text = it.id
                // status?.isValid() is a nullable Boolean, so a missing status falls into the else
                // branch and hides the section just like an invalid one.
                when (it.status?.isValid()) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            } ?: View.GONE
        }

        (Glide.with(activity.binding?.root!!.context) as ImageRequests)
            .loadUrl(AvatarUrlHelper.avatarUrl(activity.viewModel().getUserId()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.img_avatar)
            .circleCrop()
            .into(activity.binding?.t!!)
        // The profile fields come from the view model's user data whether or not the API call
        // succeeded; a missing info object gives an empty nickname.
        activity.binding?.i?.text =
            PhoneFormatter.format(activity.viewModel().userData.mobile)
        activity.binding?.r?.text = activity.viewModel().userData.info?.nickName.orEmpty()
        activity.dismissLoadingDialog()
    }
}
