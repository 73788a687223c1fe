/*
 * Builds a no-argument action that opens the start page in the H5 router, or clears a shared flag
 * when disabled, and a helper that gives that address to a callback.
 */
package com.xc.mall.util

import android.content.Context
import kotlin.jvm.internal.Ref

internal class StartPageAction(
        private val enabled: Boolean,
        private val context: Context,
        private val source: String,
        private val doneFlag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() = openStartPage()
    private fun openStartPage() {
        // When disabled, nothing opens; the BooleanRef is shared with the creator, so setting it
        // false is seen by whoever holds the flag.
        if (enabled) UrlRouter.openH5(context, "https://shop.example/start", source) else {
            doneFlag.element = false
        }
    }
}

/**
 * Hands the start page's address to action, which opens it.
 */
internal fun runStartAction(action: (String?) -> Unit, context: Context) {
    action("https://shop.example/start")
}
