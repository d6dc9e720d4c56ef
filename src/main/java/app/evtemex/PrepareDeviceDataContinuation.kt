/*
 * Turns organisations, per-org lobby data and device policies into the batch screen's rows and
 * counts. Each org's policy documents become devices, filled in from the lobby entry that has the
 * same product id and device name. The view model then gets the org list, a device-to-org map and
 * a connected count, and the list is posted for display. PrepareDeviceDataContinuation is the
 * suspend entry point: it casts its loosely typed inputs and calls this function.
 */
package app.evtemex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.EvteMexOrg
import life.roehl.home.api.data.device.DevicePolicyDocument
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo

private fun EvteMexViewModel.prepareDeviceData(
    orgs: List<Org>,
    lobby: Map<String, List<LobbyData>>,
    policies: (orgId: String) -> List<DevicePolicyDocument>?,
    orgInfo: Map<String, OrgInfo>
) {
    val filteredOrgs = orgs
        .map { org ->
            val devices: List<EvteMexDevice>? = policies(org.orgId)?.map { policyDoc ->
                val settings: LobbyData? = lobby[org.orgId]?.find {
                    it.productId == policyDoc.productId && it.deviceName == policyDoc.deviceName
                }

                EvteMexDevice(
                    orgId = org.orgId,
                    productId = policyDoc.productId,
                    deviceName = policyDoc.deviceName,
                    sku = policyDoc.sku,
                    displayName = settings?.nickname,
                    connected = settings?.connected,
                    setting = settings?.setting,
                    hepa = settings?.consumable?.hepa
                )
            }

            EvteMexOrg(
                orgId = org.orgId,
                orgName = orgInfo[org.orgId]?.orgName ?: "",
                deviceList = devices
            )
        }

    // This list holds every org, including those with a null or empty deviceList; only the map
    // below skips them.
    this.orgs = filteredOrgs

    val orgsWithDevices = filteredOrgs.filter { !it.deviceList.isNullOrEmpty() }

    val deviceOrgIds: Map<EvteMexDevice, String> = orgsWithDevices
        .flatMap { org ->
            org.deviceList!!.map { device ->
                device to org.orgId
            }
        }
        .associate {
            // When two devices are equal keys, the later pair's org id replaces the earlier one.
            it.first to it.second
        }

    this.deviceOrgIds = deviceOrgIds
    // Counts the map's keys, and a null connected flag counts as not connected. For example, flags
    // true, null and false give 1.
    connectedCount = deviceOrgIds.keys.count { it.connected == true }
    // Runs on the IO dispatcher (PrepareDeviceDataContinuation), so the list is posted.
    displayData.postValue(filteredOrgs.toList())
}

/**
 * Coroutine body that builds the batch screen's rows from the lobby's organisations, device data
 * and device policies.
 */
class PrepareDeviceDataContinuation(
    private val orgs: List<Org>,
    private val viewModel: EvteMexViewModel,
    private val lobby: Map<*, *>?,
    private val policies: (String) -> Any?,
    private val orgInfo: Map<String, OrgInfo>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts are unchecked: only Map and List are verified, so wrong element types would
        // show up later inside prepareDeviceData as a ClassCastException. A null lobby becomes an
        // empty map, which leaves every device without lobby settings.
        @Suppress("UNCHECKED_CAST")
        viewModel.prepareDeviceData(orgs, (lobby ?: emptyMap<String, List<LobbyData>>()) as Map<String, List<LobbyData>>, { policies(it) as List<DevicePolicyDocument>? }, orgInfo)
    }
}
