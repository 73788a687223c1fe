/*
 * Draws a title bar above each item that starts a group and keeps the current group's title pinned
 * at the top. getItemOffsets opens a gap of the bar's height above each group start, onDraw paints
 * the titles into those gaps, and onDrawOver then paints the pinned bar over the list.
 */
package com.xc.mall.ui.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.DensityUtil
import com.xc.mall.bean.custome.TitleDecorationBean

/**
 * Draws a title bar above each item that starts a group (titles hold the item positions) and keeps
 * the current group's title pinned at the top. With isTransition the next title pushes it up.
 */
class StickyHeaderDecoration(
    context: Context,
    private val titles: List<TitleDecorationBean>,
    private val isTransition: Boolean = false
) : RecyclerView.ItemDecoration() {
    private val height = DensityUtil.dipToPx(32, context)
    private val padding = DensityUtil.dipToPx(15, context)
    private val bgPaint = Paint().apply { color = Color.parseColor("#F5F5F5") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = DensityUtil.spToPx(context, 14f).toFloat()
    }

    /**
     * If two titles share a position, the first one in the list wins.
     */
    private fun titleAt(position: Int) = titles.firstOrNull { it.position == position }

    /**
     * With titles listed in rising position order, say 0, 5 and 9, position 7 gives the title at
     * 5.
     */
    private fun groupOf(position: Int) = titles.lastOrNull { it.position <= position }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (titleAt(parent.getChildAdapterPosition(view)) != null) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = titleAt(parent.getChildAdapterPosition(child)) ?: continue
            drawTitle(c, parent, title.txt, child.top - height)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Child 0 is the first laid-out view, which may be partly scrolled off the top.
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        val title = groupOf(position) ?: return
        var top = 0
        // When the next item starts a group and the first item's bottom is above the bar's height,
        // the bar slides up. For example, height 96 and bottom 40 give top -56.
        if (isTransition && titleAt(position + 1) != null && first.bottom < height) {
            top = first.bottom - height
        }
        drawTitle(c, parent, title.txt, top)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, txt: String, top: Int) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
            (top + height).toFloat(), bgPaint)
        // ascent is negative, so this puts the text's vertical middle at the bar's middle.
        val baseline = top + (height - textPaint.descent() - textPaint.ascent()) / 2
        c.drawText(txt, (parent.paddingLeft + padding).toFloat(), baseline, textPaint)
    }
}
