/*
 * A click sends the order fragment back to its first tab.
 */
package com.xc.mall.ui.home.click

import android.view.View

class RefreshClickListener(private val fragment: HomeOrderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.jumpTab(0)
    }
}
