/*
 * Handles the delete and picture buttons inside each photo cell. Taps on other child views are
 * ignored.
 */
package com.xc.mall.ui.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.ui.common.activity.PreviewPhotoActivity
import com.xc.mall.ui.home.adapter.EmptyHeadTag

internal class PayWegooInfoItemChildClickListener(private val activity: PayWegooInfoActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ivDel -> activity.showDelDialog(position)
            // The cell equal to the empty head tag acts as an add button and starts the
            // permission-checked chooser. Any other cell opens a preview of its photo.
            R.id.ivPic -> if (EmptyHeadTag.getEmptyHeadTag() == activity.getList()[position]) {
                PayWegooInfoPermissions.showChooseWithPermissionCheck(activity)
            } else {
                PreviewPhotoActivity.start(activity, activity.getList()[position])
            }
            else -> {
            }
        }
    }
}
