package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Koin's getViewModel for a view model class given as a value: the instance the activity's
 * ViewModelStore keeps, built from the Koin definition with parameters on first use.
 */
object KoinResolver {
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> getViewModel(
        activity: ComponentActivity,
        clazz: KClass<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): T = resolveViewModel(
        clazz,
        activity.viewModelStore,
        extras = activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters,
    )
}
