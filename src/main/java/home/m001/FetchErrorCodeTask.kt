package home.m001

import life.roehl.home.api.data.device.m001.M001Error
import repository.ErrorCodeQuery

class FetchErrorCodeTask(private val viewModel: M001ViewModel) {
     /**
      * Fetches the device's error code and posts it to [M001ViewModel.error] when one is returned.
      */
    suspend fun run() {
         val repository = viewModel.reportApi
         val response = repository.service.fetchErrorCode(repository.orgId, repository.deviceId, ErrorCodeQuery)
         val code: M001Error? = response.body()
         // A null body posts nothing, so observers keep the last error code instead of seeing it
         // cleared.
         if (code != null) {
             viewModel.error.postValue(code)
         }
    }
}
