/*
 * Input filter that allows only letters, digits, underscore and hyphen.
 */
package com.xc.mall.ui.base

import android.text.InputFilter
import android.text.Spanned

internal object NameInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i]) && Character.toString(source[i]) != "_" && Character.toString(
                            source[i]) != "-")
                // One disallowed character drops the whole inserted chunk, so pasting "ab c"
                // inserts nothing; returning null keeps the input as typed.
                return ""
        }
        return null
    }
}
