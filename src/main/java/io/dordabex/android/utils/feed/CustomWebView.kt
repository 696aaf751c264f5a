package io.dordabex.android.utils.feed

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Browser view of the store tab: runs the stores' scripts, keeps every link it opens inside
 * itself, and reports each page as it starts and finishes loading.
 */
class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface PageListener {
        fun onPageStarted(url: String)

        fun onPageFinished(url: String)
    }

    var pageListener: PageListener? = null

    init {
        // DOM storage is enabled too, since store pages that use localStorage would not work
        // without it.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Setting a WebViewClient keeps links inside this view instead of handing them to an
        // outside browser.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Null URLs are dropped, so the listener always gets a non-null String.
                if (url != null) pageListener?.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page may report that it finished more than once; ItemWebFragment sends each
                // page only once.
                if (url != null) pageListener?.onPageFinished(url)
            }
        }
    }
}
