/*
 * A click hands AppUtils.requireLogin a NoticeOpenAction built around this listener, plus the
 * activity.
 */
package com.xc.mall.ui.home

import android.view.View
import com.xc.mall.util.AppUtils

internal class HomeMoreClickListener(val activity: VendorHomeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtils.requireLogin(NoticeOpenAction(this), activity)
    }
}
