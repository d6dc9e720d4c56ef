package home.m001

import api.AuthToken
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting

/**
 * [M001Service] bound to one device: the org and device ids its calls need, and its org token.
 */
class M001Repository(@JvmField val service: M001Service, policy: DevicePolicy) {
    @JvmField val orgId: String = policy.orgId
    @JvmField val deviceId: String = policy.deviceUuid
    private val token get() = AuthToken.OrgToken(orgId)

    suspend fun fetchConfigSetting() = service.fetchConfigSetting(orgId, deviceId, token)

    /**
     * Throws when the server does not accept the setting, so callers can roll back.
     */
    suspend fun updateConfigSetting(setting: M001V2ConfigSetting) {
        val response = service.updateConfigSetting(orgId, deviceId, setting, token)
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

    suspend fun fetchEnvironment() = service.fetchEnvironment(orgId, deviceId, token)

    /** The contract of this device. */
    suspend fun fetchDetail(): Contract = service.fetchContract(orgId, deviceId, token)
}
