package com.xc.mall.ui.course.activity

import android.view.View
import com.xc.mall.util.UrlRouter

/**
 * "去发现" on the empty page: back to the discover tab of home.
 */
internal class AllEbookCloseListener(private val activity: AllEbookActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openHome(activity, 0)
    }
}
