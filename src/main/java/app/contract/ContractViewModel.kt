package app.contract

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import api.DeviceApi
import api.changeContractOwner
import api.getContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.contract.Contract

/**
 * One contract for ContractDetailActivity, and the change of its owner for ChangeOwnerActivity
 * (viewmodel.ContractViewModel in that older screen is this class).
 */
class ContractViewModel(private val deviceApi: DeviceApi = DeviceApi()) : ViewModel() {

    /** The contract last fetched; null until it arrives or when it could not be read. */
    val contract = MutableLiveData<Contract?>()

    /** Outcome of sendChangeOwnerRequest: OWNER_CHANGED, OWNER_MOBILE_ERROR or OWNER_CHANGE_FAILED. */
    val ownerChangeResult = MutableLiveData<Int?>()

    fun fetchContract(contractId: String) {
        viewModelScope.launch {
            contract.value = try {
                withContext(Dispatchers.IO) { deviceApi.getContract(contractId) }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Asks the server to give the contract to the user with newOwnerMobile. A defined error means
     * no user has that mobile number.
     */
    fun sendChangeOwnerRequest(contractId: String, ownerMobile: String, newOwnerMobile: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiHelper.safeApiCall { deviceApi.changeContractOwner(contractId, ownerMobile, newOwnerMobile) }
            }
            ownerChangeResult.value = when (response) {
                is RoehlResponse.Success -> OWNER_CHANGED
                is RoehlResponse.DefinedError -> OWNER_MOBILE_ERROR
                is RoehlResponse.Error -> OWNER_CHANGE_FAILED
            }
        }
    }

    companion object {
        const val OWNER_CHANGED = 0
        const val OWNER_MOBILE_ERROR = 1
        const val OWNER_CHANGE_FAILED = 2
    }
}
