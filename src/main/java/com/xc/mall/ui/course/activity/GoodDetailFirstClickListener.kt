/*
 * Click handler that opens the rating list dialog on the given goods detail page.
 */
package com.xc.mall.ui.course.activity

import android.view.View

class GoodDetailFirstClickListener(val activity: GoodDetailActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        GoodDetailActivity.showRateListDialogStatic(activity)
    }
}
