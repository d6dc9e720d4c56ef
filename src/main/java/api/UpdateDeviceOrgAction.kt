package api

import app.userapi.OrgRepository

class UpdateDeviceOrgAction(
    private val client: APIOrgClient,
    private val orgId: String,
    private val productId: String,
    private val deviceName: String
) {
    suspend operator fun invoke() =
        with(client.service as OrgRepository) {
            // The org id is sent twice: once to pick that org's token and once as the org argument.
            updateDeviceOrg(
                AuthToken.OrgToken(orgId),
                orgId,
                productId,
                deviceName
            )
        }
}
