package com.xc.mall.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ui.common.ActivityStack
import com.xc.mall.testing.MallTest
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

/** The home tests' base: shared lookups, and screens left open are paused so their tickers stop. */
abstract class HomeTest : MallTest() {

    /** Home's forecast ticker posts to the main looper every second until home pauses; a later test must not get its ticks. */
    @After
    fun pauseOpenScreens() {
        ActivityStack.activities.filter { (it as? AppCompatActivity)?.lifecycle?.currentState == Lifecycle.State.RESUMED }
            .forEach { ShadowInstrumentation.getInstrumentation().callActivityOnPause(it) }
    }

    fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!

    /** The intent of the screen that the tap started. */
    fun openedBy(from: Activity, tap: () -> Unit = {}): Intent {
        tap()
        return waitFor { shadowOf(from).nextStartedActivity }
    }

    fun Intent.opens(): String? = component?.className
}
