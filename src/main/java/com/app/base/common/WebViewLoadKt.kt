package com.app.base.common

import com.tencent.smtt.sdk.WebView

/**
 * Hands the page content to load once both the view and the content are there.
 */
fun WebView?.loadPage(detail: String?, load: (WebView, String) -> Unit) {
    if (this != null && detail != null) load(this, detail)
}
