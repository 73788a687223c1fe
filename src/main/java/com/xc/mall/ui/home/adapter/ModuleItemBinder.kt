/*
 * Fills one home module row. Title and image are set for every type, then the type code picks the
 * extra views to bind. The when result is returned as the binder's value, and it is Unit for
 * unlisted types.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

internal class ModuleItemBinder(private val adapter: HomeModuleAdapter) : (BaseViewHolder, ModuleItem) -> Any? {

    override fun invoke(helper: BaseViewHolder, item: ModuleItem): Any? {
        val itemType = item.type
        val moduleItem = item.info
        adapter.setTitleAndImage(helper, moduleItem, item.type)
        return when (itemType) {
            2 -> {
                helper.setText(R.id.tvDesc2, moduleItem.desc2)
            }
            4 -> {
                adapter.setBtnTxt(helper, moduleItem)
            }
            6 -> {
                // The divider shows on every row but the last; with five items, positions 0 to 3
                // show it.
                helper.setVisible(R.id.line, helper.layoutPosition < adapter.data.size - 1)
                adapter.setBtnTxt(helper, moduleItem)
                adapter.setPlayAudio(helper, moduleItem)
            }
            5 -> {
                // BaseViewHolder's setGone takes a visible flag, so each text view is shown only
                // when its text is non-blank.
                helper.setGone(R.id.tvTitle, !moduleItem.title.isNullOrBlank())
                    .setGone(R.id.tvTitleDesc, !moduleItem.titleDesc.isNullOrBlank())
                    .setGone(R.id.tvDesc1, !moduleItem.desc1.isNullOrBlank())
            }
            else -> Unit
        }
    }
}
