package setting.viewmodel

import app.util.l_2
import kotlinx.coroutines.launch

fun M001SettingViewModel.fetchData() {
    l_2.l(this).launch {
        loadingState.j(true)
        val contractDetailRs = try {
            useCase.fetchContractDetail()
        } catch (e: Exception) {
            // the message is built but not logged
            "fetchContractDetailAsync failed: " + e
            null
        }
        // A failed fetch yields null, which leaves contractState unchanged.
        contractDetailRs?.let(contractState::j)
    }
}
