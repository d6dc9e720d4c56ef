/*
 * Shows a web page for the "title" and "url" extras, each defaulting to empty. The toolbar and
 * back navigation are set up first. Then the open hooks setupWebView and buildUrl let subclasses
 * adjust the WebView and the address before the page loads.
 */
package life.roehl.home.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.BaseActivity2
import life.roehl.home.R

open class WebViewActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_web_view)
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        baseBinding().toolbar.titleText.text = title
        setupBackNavigation()
        // The client must be set before loadUrl, so that the first page load is already handled
        // inside this WebView.
        setupWebView()
        (findViewCached(R.id.webview) as WebView).loadUrl(buildUrl(url))
    }

    open fun setupWebView() {
        (findViewCached(R.id.webview) as WebView).webViewClient = WebViewClient()
    }

    /** The address loaded for the url extra; Live800WebViewActivity adds its own parameters. */
    open fun buildUrl(url: String): String = url

    /**
     * View lookup goes through this open method, so subclasses can replace how the WebView is
     * found.
     */
    open fun findViewCached(id: Int): View? = findViewById(id)
}
