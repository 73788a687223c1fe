/*
 * Binds the home discovery feed, a multi-type list of goods. Each entry's type is a
 * HomeFindGoodEnum ordinal, and that ordinal picks one of three item layouts. convert passes each
 * row's holder, the entry's goodVo and a HomeFindGoodConverter, built from this adapter and the
 * entry, to the imported combine function. Each internal setter takes a holder plus data and fills
 * one part of a row: title and brief, participant count, course count and price, hot badge, or the
 * centre play icon.
 */
package com.xc.mall.ui.home.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import app.ui.common.combine as bindItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.HomeFindGoodEnum
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.AppUtils

/**
 * 首页发现
 */
class HomeFindAdapter(list: MutableList<HomeFindEntity>) : BaseMultiItemQuickAdapter<HomeFindEntity, BaseViewHolder>(list) {
    /**
     * Keys are enum ordinals, so every entry's item type must be the matching ordinal. Activity,
     * live, video and audio share layout good3; physical, ebook and audiobook share good1; graphic
     * live uses good4.
     */
    init {
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_ATY.ordinal, R.layout.item_home_find_good3)//活动报名
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE.ordinal, R.layout.item_home_find_good3)//主播直播间
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_REAL.ordinal, R.layout.item_home_find_good1)//实物商品
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_EBOOK.ordinal, R.layout.item_home_find_good1)//电子书课程
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO_BOOK.ordinal, R.layout.item_home_find_good1)//有声书课程
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_GRAPHIC.ordinal, R.layout.item_home_find_good4)//图文直播课程
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_VIDEO.ordinal, R.layout.item_home_find_good3)//视频课程
        addItemType(HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO.ordinal, R.layout.item_home_find_good3)//音频课程
    }

    /**
     * 设置商品标题和简介
     */
    internal fun setTitleBrief(holder: BaseViewHolder, vo: GoodVo) {
        // The brief view is visible only when the brief is non-blank, because setGone here takes a
        // visibility flag and true shows the view.
        holder.setText(R.id.tvTitle, vo.name)
                .setText(R.id.tvBrief, vo.brief)
                .setGone(R.id.tvBrief, !vo.brief.isNullOrBlank())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder?, item: HomeFindEntity?) { bindItem(holder, item?.goodVo, HomeFindGoodConverter(this, item)) }


    /**
     * 设置参与人数
     */
    internal fun setCount(holder: BaseViewHolder, vo: GoodVo, itemType: Int) {
        val tvCount = holder.getView<TextView>(R.id.tvCount)
        // Each type picks its own counter and suffix; for example, an activity with salesNumber 12
        // reads "12人已报名", and an unknown type clears the text. Activity clears any start icon,
        // while live, video and audio set the anchor icon. The remaining types leave the drawable
        // as it is.
        val value = when (itemType) {
            HomeFindGoodEnum.FIND_GOOD_TYPE_ATY.ordinal -> {
                tvCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                vo.salesNumber.toString() + "人已报名"
            }
            HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE.ordinal -> {
                tvCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_main_find_anchor_count, 0, 0, 0)
                vo.listenCount.toString() + "人正在观看"
            }
            HomeFindGoodEnum.FIND_GOOD_TYPE_REAL.ordinal -> vo.salesNumber.toString() + "人已购买"
            HomeFindGoodEnum.FIND_GOOD_TYPE_EBOOK.ordinal -> vo.listenCount.toString() + "人正在学习"
            HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO_BOOK.ordinal -> vo.listenCount.toString() + "人正在学习"
            HomeFindGoodEnum.FIND_GOOD_TYPE_GRAPHIC.ordinal -> vo.listenCount.toString() + "人正在浏览"
            HomeFindGoodEnum.FIND_GOOD_TYPE_VIDEO.ordinal -> {
                tvCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_main_find_anchor_count, 0, 0, 0)
                vo.listenCount.toString() + "人正在学习"
            }
            HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO.ordinal -> {
                tvCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_main_find_anchor_count, 0, 0, 0)
                vo.listenCount.toString() + "人正在听课"
            }
            else -> ""
        }
        tvCount.text = value
    }


    /**
     * 设置商品的标签或者价格
     */
    internal fun setTagOrPrice(holder: BaseViewHolder, vo: GoodVo) {
        // The lecture count is shown only for courseType 1, 2 or 6; for example, audioCount 10
        // gives "10讲/". Price tags 1 and 2 show fixed free labels. Otherwise the retail
        // description is formatted if it is non-blank, and the show price description is formatted
        // if it is not.
        holder.setText(R.id.tvCourseNum, vo.audioCount.toString() + "讲/")
                .setGone(R.id.tvCourseNum, vo.courseType in arrayOf(6, 1, 2))
                .setText(R.id.tvPrice, when (vo.priceTag) {
                    1 -> "免费"
                    2 -> "会员免费"
                    else -> if (vo.retailPriceDesc.isNullOrBlank()) AppUtils.formatPriceSymbol(vo.showPriceDesc) else AppUtils.formatPriceSymbol(vo.retailPriceDesc)
                })
    }

    /**
     * 设置是否是热门商品
     */
    internal fun setHot(holder: BaseViewHolder, isHot: Boolean, itemType: Int) {
        // The badge is visible only when isHot is true. Live rows use the live icon and all other
        // rows use the hot icon.
        holder.setGone(R.id.ivHot, isHot)
                .setImageResource(R.id.ivHot, if (itemType == HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE.ordinal) R.mipmap.ic_live_anchor else R.mipmap.ic_hot_anchor60)
    }

    /**
     * 播放按钮
     */
    internal fun setCenterType(holder: BaseViewHolder, itemType: Int) {
        // Only live, video and audio rows set an icon; other types keep whatever image their
        // layout already has.
        if (itemType == HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE.ordinal || itemType == HomeFindGoodEnum.FIND_GOOD_TYPE_VIDEO.ordinal) {
            holder.setImageResource(R.id.ivCenterType, R.mipmap.ic_home_find_video)
        } else if (itemType == HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO.ordinal) {
            holder.setImageResource(R.id.ivCenterType, R.mipmap.ic_home_find_audio)
        }
    }
}
