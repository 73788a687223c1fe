package com.xc.mall.misc

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.click.HomeMineFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Reaches the rows of 我的 from home by the tab's tap. */
abstract class MiscTest : MallTest() {
    fun mine(home: HomeActivity): View {
        tab(home, 3)
        return home.supportFragmentManager.fragments.first { it is HomeMineFragment }.requireView()
    }

    fun started(from: Activity): Intent = waitFor { shadowOf(from).nextStartedActivity }

    fun dialog(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
}
