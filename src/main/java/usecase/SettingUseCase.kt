package usecase

import home.m001.M001Repository
import home.m001.M001Service
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting

/**
 * What the device settings screen asks of the cloud for one device: sending a changed setting and
 * reading the device's contract. Failures are thrown to the caller.
 */
class SettingUseCase(policy: DevicePolicy, service: M001Service) {
    private val repository = M001Repository(service, policy)

    suspend fun updateConfigSetting(setting: M001V2ConfigSetting) = repository.updateConfigSetting(setting)

    suspend fun fetchContractDetail(): Contract = repository.fetchDetail()
}
