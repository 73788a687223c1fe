/*
 * Function object that fills a share row with the target's logo resource and name, and returns the
 * same holder so calls can chain.
 */
package com.xc.mall.ui.dialog

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.share.ShareType as LiveTabItem

/**
 * 分享事件的填充
 */
internal object ShareItemBinder :
    (BaseViewHolder, LiveTabItem) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: LiveTabItem): BaseViewHolder {
        return helper.setImageResource(R.id.ivLogo, item.logo)
            .setText(R.id.tvName, item.name)
    }

}
