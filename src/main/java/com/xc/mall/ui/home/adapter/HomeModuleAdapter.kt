/*
 * Binds home modules of six item types, numbered 1 to 6, each with its own layout. convert passes
 * every item and a ModuleItemBinder built from this adapter to the imported combine function. The
 * internal setters fill the button text, title, descriptions and logo, plus an inner audio list.
 * Row clicks and the button click go to listeners that also receive this adapter.
 */
package com.xc.mall.ui.home.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import app.ui.common.combine as bindItem
import app.ui.common.setEmptyText
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.util.BiCallback
import com.xc.xclib.photo.PhotoLoader

class HomeModuleAdapter(list: MutableList<ModuleItem>) : BaseMultiItemQuickAdapter<ModuleItem, BaseViewHolder>(list) {
    init {
        addItemType(1, R.layout.item_home_module1)
        addItemType(2, R.layout.item_home_module2)
        addItemType(3, R.layout.item_home_module3)
        addItemType(4, R.layout.item_home_module4)
        addItemType(5, R.layout.item_home_module5)
        addItemType(6, R.layout.item_home_module6)
    }

    /**
     * Stays null until the owner assigns it. The listeners created in setPlayAudio receive this
     * adapter and so can reach it.
     */
    var playAction: BiCallback<Long?, String?>? = null
    override fun convert(holder: BaseViewHolder?, item: ModuleItem?) {
            bindItem(holder, item, ModuleItemBinder(this)) }

    /**
     * 设置按钮文字
     */
    internal fun setBtnTxt(holder: BaseViewHolder, info: ModuleInfo) {
        // The button is shown only when buttonDesc is non-blank.
        holder.setText(R.id.btnTxt, info.buttonDesc).setGone(R.id.btnTxt, !info.buttonDesc.isNullOrBlank())
    }

    /**
     * 设置标题和图片
     */
    internal fun setTitleAndImage(holder: BaseViewHolder, info: ModuleInfo, itemType: Int) {
        holder.setText(R.id.tvTitle, info.title).setEmptyText(R.id.tvTitleDesc, info.titleDesc).setEmptyText(R.id.tvDesc1, info.desc1)
        // Type 6 loads the logo as a circle; all other types pass 3 to the loader instead.
        if (itemType == 6) {
            PhotoLoader.load(mContext, holder.getView<ImageView>(R.id.ivLogo), info.imageUrl, isCircle = true)
        } else {
            PhotoLoader.load(mContext, holder.getView<ImageView>(R.id.ivLogo), info.imageUrl, 3)
        }
    }


    /**
     * 设置播放音频
     */
    internal fun setPlayAudio(holder: BaseViewHolder, info: ModuleInfo) {
        val rcvItems = holder.getView<RecyclerView>(R.id.rcvItems)
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        ViewCompat.setNestedScrollingEnabled(rcvItems, false)
        rcvItems.layoutManager = LinearLayoutManager(mContext)
        rcvItems.setVisibleByBoolean(!info.courseAudioVoList.isNullOrEmpty())
        info.courseAudioVoList?.let {
            // Each audio gets an id made of goodsId followed by its six-digit zero-padded index;
            // for example, goodsId 42 and index 3 give "42000003". These ids are rewritten on
            // every bind.
            it.forEachIndexed { index, item -> item.mediaId = info.goodsId.toString() + String.format("%06d", index) }
            // A new adapter and a new click listener are created on each bind.
            val audioAdapter = HomeModulePlayAdapter(it)
            audioAdapter.setOnItemClickListener(AudioItemClickListener(it, this, info, rcvItems))
            rcvItems.adapter = audioAdapter
        }
        holder.getView<View>(R.id.btnTxt).setOnClickListener(ModuleClickListener(this, info))
    }
}
