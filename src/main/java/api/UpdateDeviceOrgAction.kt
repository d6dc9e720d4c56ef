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
            // The device id is sent twice: once as the raw auth token and once as the device
            // argument.
            updateDeviceOrg(
                AuthToken.Raw(deviceId),
                deviceId,
                orgId,
                userId
            )
        }
}
