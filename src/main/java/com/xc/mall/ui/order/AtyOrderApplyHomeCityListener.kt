/*
 * Opens the city picker on tap, but only once the apply form is loaded and its homeCity flag is
 * set.
 */
package com.xc.mall.ui.order

import android.view.View

internal class AtyOrderApplyHomeCityListener(private val activity: AtyOrderApplyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vo = activity.applyForm
        if (vo != null && vo.homeCity) {
            activity.invokeShowCityDialog()
        }
    }
}
