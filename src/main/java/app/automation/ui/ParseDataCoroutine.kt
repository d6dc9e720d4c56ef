/*
 * Turns the raw org/device pairs into OrgRow and DeviceRow values for the automation picker and
 * seeds the view model's selection from the devices already stored with the automation. Each org
 * is keyed by its index in the input list. Device rows take their on, airflow and mode from a
 * matching stored device when there is one. Orgs without a usable device list are dropped. The
 * device-to-org map, connected count and org list are then set, and the list is posted last.
 */
package app.automation.ui

import life.roehl.home.api.data.automation.AutomationDevice
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import kotlin.Pair
import life.roehl.home.api.data.device.m001.M001UserMode

suspend fun parseData(
    allDevices: List<Pair<OrgInfo?, List<LobbyData?>?>>,
    viewModel: AutomationViewModel,
    stored: List<AutomationDevice>
) {
    val orgList : List<OrgRow> = allDevices.mapIndexedNotNull { index, data ->
        val orgInfo = data.first ?: return@mapIndexedNotNull null
        val lobbyData = data.second
        // Keys come from the position in the input, so skipped entries leave gaps: pairs [null, A,
        // B] give ids "1" and "2".
        val orgId = index.toString()
        val allDevices = viewModel.run {
            lobbyData?.mapNotNull { lobby ->
                lobby?.let {
                    val deviceInfo =
                        stored.firstOrNull { it.id == lobby.deviceUuid }
                    // For example, a stored device "x" with on = false keeps that value on row
                    // "x", while a device not stored defaults to on, no airflow and AUTO mode.
                    if (deviceInfo == null) {
                        DeviceRow(
                            lobby.deviceUuid,
                            lobby.nickname ?: lobby.deviceUuid,
                            lobby.connected ?: false,
                            true, null, M001UserMode.AUTO
                        )
                    } else {
                        DeviceRow(
                            lobby.deviceUuid,
                            lobby.nickname ?: lobby.deviceUuid,
                            lobby.connected ?: false,
                            deviceInfo.on,
                            deviceInfo.airflow,
                            deviceInfo.mode
                        )
                    }
                }
            }
        }
        // pre-select the devices that are already part of the automation
        allDevices?.let {
            // An entry is written even when nothing matches, so every org with a non-null device
            // list gets a key, possibly holding an empty list.
            val filteredDevices = ArrayList(it.filter {
                stored.any { deviceInfo ->
                    deviceInfo.id == it.deviceId
                }
            })
            viewModel.devicesByOrg[orgId] = filteredDevices
        }
        if (allDevices.isNullOrEmpty()) {
            null
        } else {
            val checkedTotal = allDevices.count { it.connected }
            OrgRow(orgId, orgInfo.orgName, allDevices)
        }
    }

    // If two rows are equal as keys, toMap keeps the later org's id.
    val deviceToOrg : MutableMap<DeviceRow, String>
            = orgList.flatMap{ org ->
        org.devices.map {
            it to org.orgId
        }
    }.toMap(mutableMapOf())
    viewModel.orgNameByDevice = deviceToOrg
    val checkedTotal = orgList.sumOf {
        it.devices?.count {
            it.connected
        } ?: 0
    }
    viewModel.checkedTotal = checkedTotal
    viewModel.orgs = orgList
    // postValue is used because the caller may run this on a background dispatcher.
    viewModel.rowsState.postValue(viewModel.orgs)
}
