package app.schedule

/**
 * Completion handler of the schedule sheet's requests: loading ends however the job ends.
 */
class ResetLoadingOnErrorA(private val viewModel: ScheduleViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.isLoading.postValue(false)
    }
}
