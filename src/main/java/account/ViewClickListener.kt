/*
 * AboutActivity click listener whose action depends on requestCode: 0 goes back, 1 opens
 * WebViewActivity with a url and title, and any other code counts taps toward opening
 * DeveloperConsoleActivity. The tap count and both pending jobs live on the activity.
 */
package account

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.account.AboutActivity
import life.roehl.home.dev.DeveloperConsoleActivity
import life.roehl.home.webview.WebViewActivity

internal class ViewClickListener(
    private val activity: AboutActivity,
    private val requestCode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (requestCode) {
            0 -> activity.onBackPressed()
            1 -> {
                val title = activity.getString(R.string.label_privacy_policy)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://file.vendor.example/privacy-policy.html")
                intent.putExtra("title", title)
                activity.startActivity(intent)
            }
            else -> {
                // Repeated taps in quick succession open the developer console;
                // the tap count is reset after a few seconds without taps.
                activity.tapCount.incrementAndGet()
                // Each tap cancels and restarts the 3-second reset, so the count returns to 0 only
                // after 3 seconds without a tap.
                activity.resetTapsJob?.cancel()
                activity.resetTapsJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                    delay(3000)
                    activity.tapCount.set(0)
                }
                activity.openConsoleJob?.cancel()
                // Restarted on every tap, this runs only 300 ms after the last tap. Example: taps
                // at 0 and 200 ms leave a count of 2, so at 500 ms the console opens and the count
                // resets.
                activity.openConsoleJob = activity.lifecycleScope.launch {
                    delay(300)
                    if (activity.tapCount.get() < 2) return@launch
                    activity.tapCount.set(0)
                    val intent = Intent(activity, DeveloperConsoleActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
