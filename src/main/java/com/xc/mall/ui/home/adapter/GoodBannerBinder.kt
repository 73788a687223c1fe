/*
 * Binds one banner picture, choosing its aspect ratio from how many banners the adapter holds and
 * showing the hot, video and mask badges only on the first position when the adapter reports that
 * kind.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodBanner
import com.xc.xclib.photo.PhotoLoader

internal class GoodBannerBinder(@Suppress("MemberVisibilityCanBePrivate")
                                private val adapter: HomeFindPicsAdapter)
    : (BaseViewHolder, GoodBanner) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: GoodBanner): BaseViewHolder {
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        val parm = ivLogo.layoutParams as ConstraintLayout.LayoutParams
        //根据图片数量来设置宽高比
        if (adapter.data.size > 1) {
            parm.dimensionRatio = "33:20"
        } else {
            parm.dimensionRatio = "75:33"
        }

        PhotoLoader.load(adapter.context, ivLogo, item.img, 3)
        // setGone with true shows the view, so each badge can appear only at layout position 0.
        return helper.setGone(R.id.ivHot, adapter.isHotPic() && helper.layoutPosition == 0)
                .setGone(R.id.ivVideo, adapter.isVideoPic() && helper.layoutPosition == 0)
                .setGone(R.id.ivMask, adapter.isVideoPic() && helper.layoutPosition == 0)
    }
}
