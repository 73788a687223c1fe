package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseAudioVo

/** The audio list of a module; the playing track shows the play icon. */
class HomeModulePlayAdapter(list: List<CourseAudioVo>) : BaseQuickAdapter<CourseAudioVo, BaseViewHolder>(R.layout.item_home_module_play, list) {
    override fun convert(helper: BaseViewHolder, item: CourseAudioVo) {
        PlayingAudioBinder(this).invoke(helper, item)
    }
}
