/*
 * Handles a tap on the save control of the rename screen by checking the typed device name,
 * stopping early when it fails validation or equals the current name, and otherwise sending the
 * rename request. The request runs on the IO dispatcher inside the activity's lifecycle scope. Its
 * outcome picks a success dialog or a network-error message. SaveCompletionHandler is attached to
 * the launched job.
 */
package app.rename

import android.view.View
import androidx.lifecycle.lifecycleScope
import api.AuthToken
import app.support.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.organization.RenameDeviceActivity

class SaveClickHandler(
  private val activity: RenameDeviceActivity,
  private val originalName: String,
  private val deviceId: String
) : (View) -> Unit {

  override fun invoke(view: View) {
    val host = activity

    if (!ViewUtils.validateLength(host.binding.deviceName, host, 20)) {
      host.dismissLoadingDialog()
      return
    }

    val newName = host.binding.deviceName.text.toString()
    if (newName == originalName) {
      host.dismissLoadingDialog()
      return
    }

    host.showLoadingDialog()
    val normalized = ViewUtils.normalize(newName)

    val job = host.lifecycleScope.launch {
      // Any exception from the request becomes false, so request failures never fail the
      // coroutine; only the Boolean crosses back to the UI side.
      val success = withContext(Dispatchers.IO) {
        try {
          val apiClient = host.stateHolder
          apiClient.userApi.updateAssetDeviceName(
            deviceId,
            originalName,
            normalized,
            AuthToken.IdToken2
          )
          true
        } catch (e: Exception) {
          // The failure message is built but not written anywhere.
          "updateAssetDeviceName failed: " + e
          false
        }
      }

      host.dismissLoadingDialog()

      if (success) {
        ViewUtils.showSuccessDialog(
          host,
          host.getString(R.string.device_edit_name_success),
          onDismissAction = NameSavedAction(host, normalized)
        )
      } else {
        ViewUtils.showMessage(host, host.getString(R.string.network_error))
      }
    }

    job.invokeOnCompletion(SaveCompletionHandler(host))
  }
}
