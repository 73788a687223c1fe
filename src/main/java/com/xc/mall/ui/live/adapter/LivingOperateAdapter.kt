package com.xc.mall.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.LivingOperateVo

/**
 * The host's push controls (camera, beauty, mute, push); an active control shows activated, the
 * push control shows whether the live is on air.
 */
class LivingOperateAdapter(layoutRes: Int) : BaseQuickAdapter<LivingOperateVo, BaseViewHolder>(layoutRes) {

    override fun convert(helper: BaseViewHolder, item: LivingOperateVo) {
        helper.setText(R.id.tvName, item.txt)
        helper.getView<android.view.View>(R.id.ivLogo).isActivated = item.active
        if (item.type == LivingOperateVo.TYPE_PLAY) {
            helper.setImageResource(R.id.ivLogo, if (item.active) R.mipmap.ic_live_push_ing else R.mipmap.ic_live_push_pause)
        }
    }
}
