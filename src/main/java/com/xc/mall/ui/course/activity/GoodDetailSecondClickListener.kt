/*
 * Click handler that opens the dialog for submitting a rating on the given goods page.
 */
package com.xc.mall.ui.course.activity

import android.view.View

class GoodDetailSecondClickListener(val activity: GoodDetailActivity):View.OnClickListener{
    override fun onClick(v: View?) {
     GoodDetailActivity.showDoRateDialogStatic(activity)
    }
}
