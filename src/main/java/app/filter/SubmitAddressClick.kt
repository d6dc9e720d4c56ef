package app.filter

import android.view.View
import androidx.lifecycle.viewModelScope
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Same submit flow as the fragment's send button, but the area values are fixed and non-null when
 * this is created.
 */
class SubmitAddressClick(
    private val fragment: ReplaceFilterDialogFragment,
    private val province: String,
    private val city: String,
    private val district: String,
    private val adCode: String,
    private val loadingDialog: SimpleDialog
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        val vm = fragment.viewModel
        // setValue needs the main thread. The completion handler posts instead, and it runs on
        // failure or cancellation too.
        vm.loadingState.value = true
        vm.viewModelScope.launch(Dispatchers.IO) {
            SubmitAddressCoroutine(vm, city, province, district, adCode)
        }.invokeOnCompletion {
            vm.loadingState.postValue(false)
        }
        // Dismissed right away, without waiting for the request to finish.
        loadingDialog.dismiss()

    }
}
