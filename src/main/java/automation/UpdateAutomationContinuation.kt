/*
 * Saves an automation after converting its condition times to UTC, creating it when it has no id
 * and updating it otherwise, then reports through updated or errorCode. The converted copy is
 * stored in automation before the call, so it stays there even if saving fails.
 */
package automation

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.automation.Automation

suspend fun AutomationViewModel.updateAutomation(newAutomation: Automation) {
    val conditions = newAutomation.conditions?.map { condition ->
        if (!condition.startGMT.isNullOrEmpty()) {
            condition.copy(
                startGMT = converter.getTimeByTimeZone(condition.startGMT, timeZone, "UTC"),
                endGMT = converter.getTimeByTimeZone(condition.endGMT, timeZone, "UTC")
            )
        } else {
            condition
        }
    }
    automation = newAutomation.copy(conditions = conditions)
    val result = ApiHelper.safeApiCall {
        if (automation!!.id.isNullOrEmpty()) {
            repository.createAutomation(
                automation = automation!!,
                idToken = AuthToken.IdToken2
            )
        } else {
            repository.updateAutomation(
                id = automation!!.id!!,
                automation = automation!!,
                idToken = AuthToken.IdToken2
            )
        }
    }
    when (result) {
        is RoehlResponse.Success -> {
            updated.postValue(true)
        }

        is RoehlResponse.Error -> {
            "updateAutomation failed: " + newAutomation
            errorCode.postValue(-1)
        }

        is RoehlResponse.DefinedError -> {
            "updateAutomation failed: " + newAutomation
            // DefinedError carries its own code, which is posted instead of -1.
            errorCode.postValue(result.code)
        }
    }
}
