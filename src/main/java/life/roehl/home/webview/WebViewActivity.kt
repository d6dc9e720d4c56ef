package life.roehl.home.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.di.BaseActivity2
import life.roehl.home.R

open class WebViewActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_web_view)
        // Missing extras fall back to an empty title and URL.
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        bindToolbar()
        (toolbarBinding().titleView as TextView).text = title
        setupNavigation()
        // With a WebViewClient set, links load inside this WebView instead of leaving the app.
        findViewById<WebView>(R.id.webview).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }
}
