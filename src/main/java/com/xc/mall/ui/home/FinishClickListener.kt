/*
 * Click handler that finishes the NothingActivity it was built with.
 */
package com.xc.mall.ui.home

import android.view.View

class FinishClickListener(private val activity: NothingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
