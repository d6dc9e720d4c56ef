/*
 * Loads the contract detail in the view model's scope after raising the loading flag; only a
 * non-null result reaches contractState, and a failure leaves it unchanged.
 */
package setting.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun M001SettingViewModel.fetchData() =
    viewModelScope.launch {
        loadingState.value = true
        val contractDetailRs = try {
            useCase.fetchContractDetail()
        } catch (e: Exception) {
            // the message is built but not logged
            "fetchContractDetailAsync failed: " + e
            null
        }
        contractDetailRs?.let(contractState::setValue)
    }
