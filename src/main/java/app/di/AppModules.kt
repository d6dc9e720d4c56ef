package app.di

import account.EditUserViewModel
import address.picker.RegionLoader
import api.APIAuthClient
import api.APIOrgClient
import api.APIUserClient
import api.DeviceApi
import api.ReportApi
import api.ScheduleApi
import api.TimerApi
import automation.AutomationViewModel
import api.ApiHelper
import app.contract.ContractViewModel
import app.lobby.loading.OrderViewModel
import app.report.ReportViewModel
import app.schedule.ScheduleViewModel
import app.support.RawResourceReader
import app.timer.TimerService
import app.timer.ui.TimerViewModel
import app.userapi.AssetRepository
import app.userapi.DeviceService
import app.userapi.MetricsRepository
import app.userapi.OrgRepository
import app.userapi.ScheduleApi as ScheduleService
import automation4.AutomationApi
import app.automation.ui.AutomationViewModel as DeviceSelectionViewModel
import data.ApiService
import data.OrganizationRepository
import repository.OrderRepository
import schedule.ScheduleRepository
import userapi.ConfigApi
import userapi.LobbyService
import ble.BleManager
import bluetooth.pair.ScanViewModel
import app.evtemex.BatchModeViewModel
import app.evtemex.EvteMexViewModel
import app.filter.FilterStatusViewModel
import app.filter.FilterViewModel
import app.lobby.tasks.LobbyViewModel
import app.notify.NotificationViewModel
import app.org.detail.OrgDetailViewModel
import app.rename.OrgListViewModel
import app.support.AnalyticsTracker
import app.support.KeyValueStorage
import app.support.SessionManager
import app.tutorial.TutorialHolder
import app.userapi.AppApi
import app.userapi.AuthApi
import app.userapi.DeviceApiClient
import app.userapi.DeviceRepository
import app.userapi.LanriNexRepository
import app.userapi.MiniApi
import app.userapi.UserApi
import com.google.gson.Gson
import lanrinex.LanriNexViewModel
import login.support.LogInViewModel
import login.support.LoginManager
import network.NetworkManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import pairing.SetupDeviceViewModel
import org.koin.dsl.module

/**
 * The app's Koin module. Each definition is built by its definition class in this package; the
 * type registered is the one the callers inject.
 */
object AppModules {
    @JvmField
    val appModule = module {
        // Storage, session and app-wide state
        single { ServiceDefinition.instance(this, it) as KeyValueStorage }
        single<SessionManager> { CacheFactory.INSTANCE(this, it) }
        single { ConstantFactory.INSTANCE(this, it) as Gson }
        single { ApplicationModuleFactory.INSTANCE(this, it) as NetworkManager }
        single { EmptyStateFactory.INSTANCE(this, it) as AnalyticsTracker }
        single { LocalStoreFactory.INSTANCE(this, it) as NavigationPendingState }
        factory { NetworkStateFactory.INSTANCE(this, it) as TutorialHolder }

        // API clients
        single<APIAuthClient> { DefaultAccountConfigFactory.INSTANCE(this, it) }
        single<APIOrgClient> { DefaultUserConfigFactory.INSTANCE(this, it) }
        single<APIUserClient> { DefaultStoreConfigFactory.INSTANCE(this, it) }
        single<ReportApi> { DefaultApiConfigFactory.INSTANCE(this, it) }
        single<DeviceApi> { DefaultConfigFactory.INSTANCE(this, it) }
        single { ScheduleApiFactory.INSTANCE(this, it) as ScheduleApi }
        single { TimerApiFactory.INSTANCE(this, it) as TimerApi }

        // Retrofit services. UserApi is registered once, on /app/ as APIUserClient uses it
        // (ApiServiceDefinition builds the same interface on /app/v2/).
        single { ApiAppSecondaryFactory.INSTANCE(this, it) as UserApi }
        single { ApiAppServiceFactory.INSTANCE(this, it) as AppApi }
        single { ApiMiniServiceFactory.INSTANCE(this, it) as MiniApi }
        single<DeviceApiClient> { ApiServiceFactory.INSTANCE(this, it) }
        single<AuthApi> { BannerApiFactory.INSTANCE(this, it) }
        single<AssetRepository> { GroupApiFactory.INSTANCE(this, it) }
        single<LanriNexRepository> { ReportApiFactory.INSTANCE(this, it) }
        single { ApiClientDefinition.instance(this, it) as app.userapi.TimerApi }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", DeviceRepository::class.java) }
        // Organizations (as APIOrgClient reaches them) and their guests.
        single { ApiHelper.create("https://api.vendor.example/app/", OrgRepository::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", ApiService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", ConfigApi::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", LobbyService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", DeviceService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", ScheduleService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", MetricsRepository::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", AutomationApi::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", OrderRepository::class.java) }

        // Repositories and managers
        single<TimerService> { DeviceRepositoryFactory.INSTANCE(this, it) }
        single<ScheduleRepository> { ChannelRepositoryFactory.INSTANCE(this, it) }
        single { OrganizationRepository() }
        factory { RawResourceReader(androidContext(), get()) }
        factory<RegionLoader> { SubscriptionFactory.INSTANCE(this, it) }
        factory<LoginManager> { OrderRepositoryFactory.INSTANCE(this, it) }
        single { BleManager(androidContext()) }
        single { OrganizationRepository(get()) }

        // View models
        viewModel { AccountRepositoryFactory.INSTANCE(this, it) as LanriNexViewModel }
        viewModel<AutomationViewModel> { ChatRepositoryFactory.INSTANCE(this, it) }
        viewModel { ChatServiceFactory.INSTANCE(this, it) as LobbyViewModel }
        viewModel<FilterViewModel> { DetailRepositoryFactory.INSTANCE(this, it) }
        viewModel<FilterStatusViewModel> { ListRepositoryFactory.INSTANCE(this, it) }
        viewModel { DeviceServiceFactory.INSTANCE(this, it) as OrgListViewModel }
        viewModel<OrgDetailViewModel> { OrgPolicyViewModelFactory.INSTANCE(this, it) }
        viewModel<NotificationViewModel> { PlanRepositoryFactory.INSTANCE(this, it) }
        viewModel<BatchModeViewModel> { ProfileRepositoryFactory.INSTANCE(this, it) }
        viewModel { ProfileServiceFactory.INSTANCE(this, it) as EditUserViewModel }
        viewModel<EvteMexViewModel> { SessionRepositoryFactory.INSTANCE(this, it) }
        viewModel { SessionServiceFactory.INSTANCE(this, it) as LogInViewModel }
        viewModel { ApiRepositoryDefinition.instance(this, it) as ScanViewModel }
        viewModel { UseCaseDefinition.instance(this, it) as SetupDeviceViewModel }
        viewModel { ContractViewModel(get()) }
        viewModel { DeviceSelectionViewModel() }
        viewModel { OrderViewModel(get(), get()) }
        viewModel { ScheduleViewModel(get()) }
        viewModel { TimerViewModel(get(), null, null, 6) }
        viewModel { (productId: String, deviceName: String) -> ReportViewModel(productId, deviceName, get()) }
    }
}
