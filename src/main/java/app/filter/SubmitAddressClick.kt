package app.filter

import android.view.View
import androidx.lifecycle.viewModelScope
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirm action of the send dialog: sends the checked name, mobile (with the country prefix) and
 * full address, with the area picked in the sheet.
 */
class SubmitAddressClick(
    private val fragment: ReplaceFilterDialogFragment,
    private val name: String,
    private val mobile: String,
    private val address: String,
    private val adCode: String?,
    private val loadingDialog: SimpleDialog
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        val vm = fragment.viewModel
        // setValue needs the main thread. The completion handler posts instead, and it runs on
        // failure or cancellation too.
        vm.loadingState.value = true
        vm.viewModelScope.launch(Dispatchers.IO) {
            SubmitAddressCoroutine(vm, name, mobile, address, fragment.province, fragment.city, fragment.district, adCode)
        }.invokeOnCompletion {
            vm.loadingState.postValue(false)
        }
        // Dismissed right away, without waiting for the request to finish.
        loadingDialog.dismiss()

    }
}
