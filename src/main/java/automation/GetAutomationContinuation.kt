/*
 * Fetches one automation, fills its GMT times via convertToGmt, stores and posts it; any exception
 * posts errorCode -1.
 */
package automation

import api.AuthToken

suspend fun AutomationViewModel.getAutomation(id: String) {
    try {
        val automation = repository.getAutomation(id, AuthToken.IdToken2)
        this.automation = convertToGmt(automation)
        automationData.postValue(this.automation)
    } catch (error: Exception) {
        "getAutomation id: " + id
        errorCode.postValue(-1)
    }
}
