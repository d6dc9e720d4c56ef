package app.evtemex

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
                    nickname = settings?.nickname,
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

    this.orgs = filteredOrgs

    val orgsWithDevices = filteredOrgs.filter { !it.deviceList.isNullOrEmpty() }

    val deviceNames: Map<EvteMexDevice, String> = orgsWithDevices
        .flatMap { org ->
            org.deviceList!!.map { device ->
                device to org.orgId
            }
        }
        .associate {
            it.first to it.second
        }

    this.deviceNames = deviceNames
    // Null connected counts as not connected; e.g. 3 devices with 2 connected gives 2.
    selectedCount = deviceNames.keys.count { it.connected == true }
    displayData.value = filteredOrgs.toList()
}
