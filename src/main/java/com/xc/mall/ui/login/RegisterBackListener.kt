/*
 * Click handler that sends the register page's back control through the activity's onBackPressed.
 */
package com.xc.mall.ui.login

import android.view.View

class RegisterBackListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
