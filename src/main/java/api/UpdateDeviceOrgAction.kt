package api

import app.userapi.OrgRepository

class UpdateDeviceOrgAction(
    private val client: APIOrgClient,
    private val deviceId: String,
    private val orgId: String,
    private val userId: String
) {
    suspend operator fun invoke() =
        with(client.service as OrgRepository) {
            // The first value (the org id, as UpdateDeviceOrgCoroutine passes it) is sent twice:
            // once to pick that org's token and once as the org argument.
            updateDeviceOrg(
                AuthToken.OrgToken(deviceId),
                deviceId,
                orgId,
                userId
            )
        }
}
