package replacefilter

import android.view.View
import life.roehl.home.R
import life.roehl.home.m001.filter.ReplaceFilterActivity

/**
 * Confirm action of the replacement warning: sends the form (mobile with the country prefix, area
 * and street as the address).
 */
class ConfirmReplaceCallback(private val activity: ReplaceFilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val form = activity.formBinding
        activity.viewModel.replaceFilter(
            form.firstInput.text.toString(),
            activity.getString(R.string.china_tel_prefix) + form.secondInput.text,
            "${form.regionText.text} ${form.thirdInput.text}",
        )
    }
}
