/*
 * Any child-view click in a splash list item enters the home screen, whatever the position or
 * view.
 */
package com.xc.mall.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View

class SplashItemChildClickListener(private val activity: SplashActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.enterHome()
    }
}
