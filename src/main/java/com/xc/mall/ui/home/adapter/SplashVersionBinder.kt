/*
 * Shows one splash page from a drawable id. Only the last page shows the jump button, and its
 * clicks reach the adapter's child-click listener.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

internal class SplashVersionBinder(private val adapter: SplashVersionAdapter) : (BaseViewHolder, Int) -> BaseViewHolder {

    override fun invoke(helper: BaseViewHolder, item: Int): BaseViewHolder {
        return helper.setImageResource(R.id.ivLogo, item)
            .setGone(R.id.btnJump, helper.layoutPosition >= adapter.data.size - 1)
            .setText(R.id.btnJump, "开启全新2.5.1")
            .addOnClickListener(R.id.btnJump)
    }
}
