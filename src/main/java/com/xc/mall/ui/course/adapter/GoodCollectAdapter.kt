/*
 * Fills each collected-goods row with its name, lesson name and picture. Taps on the play and
 * delete buttons go to the adapter's child click listener rather than to the row click.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodCollectionVo
import com.xc.xclib.photo.PhotoLoader

/**
 * The collected goods; a collected lesson (courseAudioId above 0) has a play button.
 */
class GoodCollectAdapter(data: List<GoodCollectionVo>) : BaseQuickAdapter<GoodCollectionVo, BaseViewHolder>(R.layout.item_good_collect, data) {

    override fun convert(helper: BaseViewHolder, item: GoodCollectionVo) {
        helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvDesc, item.courseAudioName)
                .setGone(R.id.btn_play, item.courseAudioId > 0)
                .addOnClickListener(R.id.btn_play, R.id.iv_delete)
        PhotoLoader.load(mContext, helper.getView(R.id.ivLogo), item.picUrl, 3)
    }
}
