/*
 * Item tap handler for the share grid: dismisses the dialog first, then passes the tapped adapter
 * position i to the optional callback, which then receives an Int.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.util.ValueCallback2

/**
 * 底部item的分享的点击事件
 */
internal class ShareItemClickListener(
    private val dialog: Dialog,
    private val index: Int,
    private val items: List<LiveTabItem>,
    private val callback: ValueCallback2<Int>?
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        dialog.dismiss()
        callback?.accept(i)
    }


}
