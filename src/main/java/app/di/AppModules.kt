/*
 * Registers the app's dependencies in one Koin module: storage and session objects, API clients,
 * service interfaces, repositories and view models. Most definitions call a definition object's
 * INSTANCE with the Koin scope and the injection parameters. The rest are built inline through
 * ApiHelper.create or through constructors fed by get(). A single is created on its first request
 * and then shared, a factory is created anew on each request, and a viewModel is created through
 * the ViewModel machinery. The module has to be loaded into a started Koin application before
 * anything resolves.
 */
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
    /**
     * Exposes appModule to Java as a static field, so Java code reads AppModules.appModule without
     * going through INSTANCE.
     */
    @JvmField
    val appModule = module {
        // Storage, session and app-wide state
        single { KeyValueStorageDefinition.instance(this, it) as KeyValueStorage }
        // Each definition object is called with the Koin scope (this) and the injection parameters
        // (it); the type argument or the cast sets the type that Koin registers.
        single<SessionManager> { SessionManagerFactory.INSTANCE(this, it) }
        single { ConstantFactory.INSTANCE(this, it) as Gson }
        single { NetworkManagerFactory.INSTANCE(this, it) as NetworkManager }
        // AnalyticsTrackerFactory returns the static AnalyticsTracker.instance, so injected users
        // and direct users share one tracker.
        single { AnalyticsTrackerFactory.INSTANCE(this, it) as AnalyticsTracker }
        single { NavigationPendingStateFactory.INSTANCE(this, it) as NavigationPendingState }
        // A factory, not a single, so each injection gets a new TutorialHolder.
        factory { TutorialHolderFactory.INSTANCE(this, it) as TutorialHolder }

        // API clients
        single<APIAuthClient> { APIAuthClientFactory.INSTANCE(this, it) }
        // APIOrgClientFactory and APIUserClientFactory read neither the scope nor the parameters,
        // so these clients need no injection arguments.
        single<APIOrgClient> { APIOrgClientFactory.INSTANCE(this, it) }
        single<APIUserClient> { APIUserClientFactory.INSTANCE(this, it) }
        single<ReportApi> { ReportApiFactory.INSTANCE(this, it) }
        single<DeviceApi> { DeviceApiFactory.INSTANCE(this, it) }
        single { ScheduleApiFactory.INSTANCE(this, it) as ScheduleApi }
        single { TimerApiFactory.INSTANCE(this, it) as TimerApi }

        // Retrofit services. UserApi is registered once, on /app/ as APIUserClient uses it
        // (ApiServiceDefinition builds the same interface on /app/v2/).
        single { ApiAppSecondaryFactory.INSTANCE(this, it) as UserApi }
        single { ApiAppServiceFactory.INSTANCE(this, it) as AppApi }
        single { ApiMiniServiceFactory.INSTANCE(this, it) as MiniApi }
        single<DeviceApiClient> { ApiServiceFactory.INSTANCE(this, it) }
        // AuthApiFactory and AssetRepositoryFactory only ask ApiHelper.create for the service
        // interface at the shared base address.
        single<AuthApi> { AuthApiFactory.INSTANCE(this, it) }
        single<AssetRepository> { AssetRepositoryFactory.INSTANCE(this, it) }
        single<LanriNexRepository> { LanriNexRepositoryFactory.INSTANCE(this, it) }
        // Fully qualified because api.TimerApi is already registered above as a different type.
        single { TimerApiDefinition.instance(this, it) as app.userapi.TimerApi }
        // From here on, each service is built inline by ApiHelper.create from a base URL and the
        // interface class, with no definition object.
        single { ApiHelper.create("https://api.vendor.example/app/v2/", DeviceRepository::class.java) }
        // Organizations (as APIOrgClient reaches them) and their guests.
        single { ApiHelper.create("https://api.vendor.example/app/", OrgRepository::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", ApiService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", ConfigApi::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", LobbyService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", DeviceService::class.java) }
        // ScheduleService is the import alias of app.userapi.ScheduleApi, which is kept apart from
        // the api.ScheduleApi registered above.
        single { ApiHelper.create("https://api.vendor.example/app/v2/", ScheduleService::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/v2/", MetricsRepository::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", AutomationApi::class.java) }
        single { ApiHelper.create("https://api.vendor.example/app/", OrderRepository::class.java) }

        // Repositories and managers
        single<TimerService> { TimerServiceFactory.INSTANCE(this, it) }
        single<ScheduleRepository> { ScheduleRepositoryFactory.INSTANCE(this, it) }
        single { OrganizationRepository() }
        // androidContext() throws unless Koin was started with an Android context; get() resolves
        // the second constructor argument by its type, and each injection gets a new reader.
        factory { RawResourceReader(androidContext(), get()) }
        factory<RegionLoader> { RegionLoaderFactory.INSTANCE(this, it) }
        factory<LoginManager> { LoginManagerFactory.INSTANCE(this, it) }
        // One BleManager per Koin container, built with the Android context that Koin was started
        // with.
        single { BleManager(androidContext()) }
        single { OrganizationRepository(get()) }

        // View models
        viewModel { LanriNexViewModelFactory.INSTANCE(this, it) as LanriNexViewModel }
        // AutomationViewModelFactory reads a String at index 0 of the parameters, so callers must
        // pass the device id when injecting.
        viewModel<AutomationViewModel> { AutomationViewModelFactory.INSTANCE(this, it) }
        viewModel { LobbyViewModelFactory.INSTANCE(this, it) as LobbyViewModel }
        viewModel<FilterViewModel> { FilterViewModelFactory.INSTANCE(this, it) }
        viewModel<FilterStatusViewModel> { FilterStatusViewModelFactory.INSTANCE(this, it) }
        viewModel { OrgListViewModelFactory.INSTANCE(this, it) as OrgListViewModel }
        viewModel<OrgDetailViewModel> { OrgPolicyViewModelFactory.INSTANCE(this, it) }
        viewModel<NotificationViewModel> { NotificationViewModelFactory.INSTANCE(this, it) }
        viewModel<BatchModeViewModel> { BatchModeViewModelFactory.INSTANCE(this, it) }
        viewModel { EditUserViewModelFactory.INSTANCE(this, it) as EditUserViewModel }
        viewModel<EvteMexViewModel> { EvteMexViewModelFactory.INSTANCE(this, it) }
        viewModel { LogInViewModelFactory.INSTANCE(this, it) as LogInViewModel }
        viewModel { ScanViewModelDefinition.instance(this, it) as ScanViewModel }
        viewModel { SetupDeviceViewModelDefinition.instance(this, it) as SetupDeviceViewModel }
        // Each get() resolves the constructor parameter's type from this module; a type with no
        // definition throws when the view model is created.
        viewModel { ContractViewModel(get()) }
        // DeviceSelectionViewModel is the alias of app.automation.ui.AutomationViewModel, a
        // different class from the automation.AutomationViewModel registered above.
        viewModel { DeviceSelectionViewModel() }
        viewModel { OrderViewModel(get(), get()) }
        viewModel { ScheduleViewModel(get()) }
        viewModel { TimerViewModel(get(), null, null, 6) }
        // The parameters are destructured in order, so callers must pass productId and then
        // deviceName, both as Strings.
        viewModel { (productId: String, deviceName: String) -> ReportViewModel(productId, deviceName, get()) }
    }
}
