/*
 * Specializes WebViewActivity for a hosted chat page that can upload images. setupWebView enables
 * JavaScript and installs a chrome client. When the page asks for a file, that client stores the
 * page's callback in filePathCallback and opens an image picker under request code 1.
 * onActivityResult answers the stored callback with the picked URIs, or with null, and then clears
 * it. Back first steps through the WebView's history. createIntent builds the launching intent
 * with fixed "url" and given "title" extras.
 */
package life.roehl.home.webview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.R;

public final class Live800WebViewActivity extends WebViewActivity {
    /**
     * Holds the page's pending file request between onShowFileChooser and onActivityResult; a
     * second request before a result replaces the first.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public HashMap viewCache;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void setupWebView() {
        ((WebView)this.findViewCached(R.id.webview)).setWebViewClient(new WebViewClient());
        ((WebView)this.findViewCached(R.id.webview)).setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Each null argument throws a NullPointerException through Intrinsics before
                // anything is stored.
                if (webView == null) {
                    Intrinsics.checkNotNullParameter(webView, "webView");
                    throw null;
                } else if (filePathCallback == null) {
                    Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
                    throw null;
                } else if (fileChooserParams == null) {
                    Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
                    throw null;
                } else {
                    Live800WebViewActivity activity = Live800WebViewActivity.this;
                    Log.i("Live800WebViewActivity", "openFileChooser for:" + filePathCallback);
                    activity.filePathCallback = filePathCallback;
                    activity = Live800WebViewActivity.this;
                    // start activity
                    Intent i = new Intent("android.intent.action.GET_CONTENT");
                    i.addCategory("android.intent.category.OPENABLE");
                    i.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(i, null), 1);
                    // Returning true tells the WebView that the stored callback will be answered
                    // later.
                    return true;
                }
            }
        });
        WebView webView = (WebView)this.findViewCached(R.id.webview);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webview");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public String buildUrl(final String url) {
        return url + "&appAct=1&navHidden=1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delivery needs all of: request 1, RESULT_OK (-1), intent data, and a pending callback. A
        // cancelled pick answers the pending filePathCallback with null.
        if (requestCode == 1 && this.filePathCallback != null && data != null && resultCode == -1) {
            Uri[] results = null;
            ClipData clipData = data.getClipData();
            String dataString = data.getDataString();
            int i;
            // ClipData takes precedence when several images are picked; the single data string is
            // used only without it.
            if (clipData != null) {
                // get multiple uri
                results = new Uri[clipData.getItemCount()];
                i = clipData.getItemCount();

                for(int index = 0; index < i; ++index) {
                    ClipData.Item item = clipData.getItemAt(index);
                    Intrinsics.checkExpressionValueIsNotNull(item, "item");
                    results[index] = item.getUri();
                }
            } else if (dataString != null) {
                // get single uri
                results = new Uri[]{Uri.parse(dataString)};
            }

            // With neither ClipData nor a data string, nothing is delivered here and the callback
            // is answered with null below.
            if (results != null) {
                ValueCallback<Uri[]> callback =  this.filePathCallback;
                if (callback == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // reject arrays that contain null elements
                Uri[] uris = results;
                int length = results.length;

                // A ClipData item with no URI throws here, before the callback is answered, and
                // leaves filePathCallback set.
                for(i = 0; i < length; ++i) {
                    if (uris[i] == null) {
                        StringBuilder message = new StringBuilder();
                        throw new IllegalArgumentException(message.append("null element found in ").append(results).append('.').toString());
                    }
                }

                callback.onReceiveValue((Uri[])results);
                this.filePathCallback = null;
            }
        }
        // After a successful delivery the field is already null, so this runs only when nothing
        // was delivered. Answering null closes the page's pending request so later file inputs can
        // open the chooser again.
        if (requestCode == 1 && this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history; only at its first page does it leave the activity.
        if (((WebView)this.findViewCached(R.id.webview)).canGoBack()) {
            ((WebView)this.findViewCached(R.id.webview)).goBack();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public View findViewCached(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * A null context throws before the intent is built, while a null title is put into the extras
     * as is.
     */
    public static final Intent createIntent(final Context context, final String title) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else {
            final Intent intent = new Intent(context, (Class)Live800WebViewActivity.class);
            intent.putExtra("url", "https://care60.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID");
            intent.putExtra("title", title);
            return intent;
        }
    }
}
