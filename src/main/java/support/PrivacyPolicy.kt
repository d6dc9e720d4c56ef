package support

import android.content.Intent
import androidx.fragment.app.Fragment
import life.roehl.home.R
import life.roehl.home.webview.WebViewActivity

/**
 * Opens the privacy policy page in WebViewActivity, as the About screen does.
 */
fun Fragment.openPrivacyPolicy() {
    val context = context ?: return
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("url", "https://file.vendor.example/privacy-policy.html")
    intent.putExtra("title", getString(R.string.privacy_policy_title))
    startActivity(intent)
}
