package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodBanner

/** Pictures of a good; the first may carry the hot or video badge. */
class HomeFindPicsAdapter(list: MutableList<GoodBanner>, private val hot: Boolean = false, private val video: Boolean = false) :
    BaseQuickAdapter<GoodBanner, BaseViewHolder>(R.layout.item_home_find_pics, list) {

    fun isHotPic() = hot

    fun isVideoPic() = video

    override fun convert(helper: BaseViewHolder, item: GoodBanner) {
        GoodBannerBinder(this).invoke(helper, item)
    }
}
