package home.m001

import api.ApiHelper
import life.roehl.home.api.data.device.DevicePolicy
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import replacefilter.ReplaceFilterViewModel
import setting.viewmodel.M001SettingViewModel
import timer.DeviceHiddenViewModel
import usecase.SettingUseCase

/**
 * Koin definitions of the device screen's cloud service and view models (parameters as the
 * screens pass them: the DevicePolicy, or the product id and device name). The timer and report
 * view models are defined in AppModules.
 */
val deviceModule = module {
    single { ApiHelper.create("https://api.vendor.example/app/v2/", M001Service::class.java) }
    viewModel { (policy: DevicePolicy) -> M001ViewModel(policy, get()) }
    viewModel { (policy: DevicePolicy) -> M001SettingViewModel(policy, SettingUseCase(policy, get())) }
    viewModel { DeviceHiddenViewModel(get()) }
    factory { (productId: String, deviceName: String) -> ReplaceFilterViewModel(productId, deviceName, get(), get()) }
}
