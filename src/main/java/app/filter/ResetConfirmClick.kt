/*
 * Confirms a filter-health reset from the status screen's dialog. loading is raised on the
 * caller's thread and the reset call runs in the view model's IO scope. Its outcome is posted into
 * resetSuccess and errorCode, and loading is cleared when the job ends. The dialog is dismissed
 * and the activity's reference cleared right away, without waiting for the result.
 */
package app.filter

import android.view.View
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import api.resetFilterHealth
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.m001.filter.FilterStatusActivity

class ResetConfirmClick(
    private val activity: FilterStatusActivity,
    private val dialog: SimpleDialog
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        val vm = activity.viewModel
        // Set with value, not postValue, so this must run on the main thread, as a click does.
        vm.loading.value = true

        vm.viewModelScope.launch(Dispatchers.IO) {
            val apiHelper = ApiHelper
            val result = apiHelper.safeApiCall {
                vm.filterRepository.resetFilterHealth(
                vm.productId,
                vm.deviceName
            ) }

            when (result) {
                is RoehlResponse.Success -> {
                    // Success also clears canReplace, limitReached and errorCode.
                    vm.resetSuccess.postValue(true)
                    vm.canReplace.postValue(false)
                    vm.limitReached.postValue(false)
                    vm.errorCode = null
                }

                is RoehlResponse.DefinedError -> {
                    vm.resetSuccess.postValue(false)
                    vm.errorCode = result.code
                }

                is RoehlResponse.Error -> {
                    vm.resetSuccess.postValue(false)
                    vm.errorCode = -1
                }
            }
        }.invokeOnCompletion {
            vm.loading.postValue(false)
        }
        dialog.dismiss()
        activity.applyDialog = null
    }
}
