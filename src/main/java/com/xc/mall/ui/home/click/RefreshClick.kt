package com.xc.mall.ui.home.click

import android.view.View

/**
 * [刷新]点击事件
 */
internal class RefreshClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // No requireLogin guard here; the service dialog opens on every click.
        fragment.showServiceDialog()
    }
}
