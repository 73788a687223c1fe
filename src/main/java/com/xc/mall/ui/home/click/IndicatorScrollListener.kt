/*
 * Marks as selected the llDots child that matches the list's scroll page, keeping the accumulated
 * horizontal scroll in a shared IntRef.
 */
package com.xc.mall.ui.home.click

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class IndicatorScrollListener(
        val fragment: HomeFindFragment,
        private val offset: Ref.IntRef,
        private val itemHeight: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (offset.element < 0) {
            offset.element = 0
        }
        offset.element += dx
        // For example, an offset of 650 with an itemHeight of 300 gives page 2, so only the third
        // dot is selected.
        val page = offset.element / itemHeight
        fragment.llDots?.children?.forEachIndexed { index, view -> view.isSelected = index == page }
    }
}
