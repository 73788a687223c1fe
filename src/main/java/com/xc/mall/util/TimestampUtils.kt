/*
 * Appends the current millisecond time to a URL, or returns it alone if blank.
 */
package com.xc.mall.util

fun appendTimestamp(url: String?): String {
    if (url.isNullOrBlank()) {
        return System.currentTimeMillis().toString()
    }
    return url + System.currentTimeMillis()
}
