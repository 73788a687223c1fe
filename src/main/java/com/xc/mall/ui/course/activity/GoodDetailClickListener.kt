/*
 * On each click, passes a ReloadAction built from this listener, together with the activity, to
 * AppUtils.requireLogin.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.xc.mall.util.AppUtils

class GoodDetailClickListener(val activity: GoodDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AppUtils.requireLogin(ReloadAction(this), activity)
    }
}
