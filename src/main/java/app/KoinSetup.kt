package app

import android.content.Context
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * The Koin declaration RoehlApplication starts with: the Android context, then the app module and
 * the device screens' module.
 */
class KoinSetup(private val context: Context) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(context)
        koinApplication.modules(AppModules.appModule, home.m001.deviceModule)
    }
}
