package home.m001

import api.ApiHelper
import app.report.ReportViewModel
import app.timer.TimerRepositoryImpl
import app.timer.TimerService
import app.timer.ui.TimerViewModel
import life.roehl.home.api.data.device.DevicePolicy
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import replacefilter.ReplaceFilterViewModel
import setting.viewmodel.M001SettingViewModel
import timer.DeviceHiddenViewModel
import usecase.SettingUseCase

/**
 * Koin definitions of the device screen's cloud service and view models (parameters as the
 * screens pass them: the DevicePolicy, or the product id and device name).
 */
val deviceModule = module {
    single { ApiHelper.create("https://api.vendor.example/app/v2/", M001Service::class.java) }
    factory<TimerService> { TimerRepositoryImpl(get()) }
    viewModel { (policy: DevicePolicy) -> M001ViewModel(policy, get()) }
    viewModel { (policy: DevicePolicy) -> M001SettingViewModel(policy, SettingUseCase(policy, get())) }
    viewModel { (productId: String, deviceName: String) -> ReportViewModel(productId, deviceName, get()) }
    viewModel { TimerViewModel(get(), null, null, 6) }
    viewModel { DeviceHiddenViewModel(get()) }
    factory { (productId: String, deviceName: String) -> ReplaceFilterViewModel(productId, deviceName, get(), get()) }
}
