package setting.viewmodel

/**
 * Ends the loading state of a contract fetch, however the fetch ended.
 */
class FetchContractCompletion(private val viewModel: M001SettingViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.loadingState.postValue(false)
    }
}
