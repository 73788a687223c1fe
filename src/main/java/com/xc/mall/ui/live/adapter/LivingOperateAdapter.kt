package com.xc.mall.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.LivingOperateVo

/**
 * The host's push controls (camera, beauty, mute, push), each with its own image; an active control
 * shows activated and its "on" image, the push control shows whether the live is on air.
 */
class LivingOperateAdapter(layoutRes: Int) : BaseQuickAdapter<LivingOperateVo, BaseViewHolder>(layoutRes) {

    override fun convert(helper: BaseViewHolder, item: LivingOperateVo) {
        helper.setText(R.id.tvName, item.txt)
        helper.getView<android.view.View>(R.id.ivLogo).isActivated = item.active
        helper.setImageResource(R.id.ivLogo, when (item.type) {
            LivingOperateVo.TYPE_CAMARA -> R.mipmap.ic_live_camera
            LivingOperateVo.TYPE_BEAUTY -> if (item.active) R.mipmap.ic_live_beauty_on else R.mipmap.ic_live_beauty_off
            LivingOperateVo.TYPE_MUTE -> if (item.active) R.mipmap.ic_live_mute_on else R.mipmap.ic_live_mute_off
            else -> if (item.active) R.mipmap.ic_live_push_ing else R.mipmap.ic_live_push_pause
        })
    }
}
