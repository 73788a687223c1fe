package com.xc.mall.home

import android.app.Activity
import android.content.Intent
import android.view.View
import com.xc.mall.testing.MallTest
import org.robolectric.Shadows.shadowOf

/** The home tests' base: shared lookups. */
abstract class HomeTest : MallTest() {

    fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!

    /** The intent of the screen that the tap started. */
    fun openedBy(from: Activity, tap: () -> Unit = {}): Intent {
        tap()
        return waitFor { shadowOf(from).nextStartedActivity }
    }

    fun Intent.opens(): String? = component?.className
}
