/*
 * Measures and paints each tagged range as a rounded label; getSize and draw compute the same
 * width, so the layout leaves exactly the room the label uses.
 */
package com.xc.mall.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.xc.mall.bean.custome.ColorTagVo

/**
 * Draws its text as a rounded label in the tag's colours, sizes in dp/sp.
 */
class ColorTagSpan(private val tag: ColorTagVo) : ReplacementSpan() {
    /**
     * System density rather than the view's, and every dp value of the tag is multiplied by it.
     */
    private val density = Resources.getSystem().displayMetrics.density

    private fun tagPaint(paint: Paint) = Paint(paint).apply {
        // A textSize of 0 or less keeps the host text's size.
        if (tag.textSize > 0) textSize = tag.textSize * density
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Example: text 30px wide with radius 4 at density 2 gives 30 + 16 = 46, before the
        // margins.
        val width = tagPaint(paint).measureText(text, start, end) + 2 * tag.radius * density
        return (width + (tag.leftMargin + tag.rightMargin) * density).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = tagPaint(paint)
        val width = p.measureText(text, start, end) + 2 * tag.radius * density
        val height = (bottom - top) * tag.heightRatio
        val left = x + tag.leftMargin * density
        // Centres the label vertically: a ratio of 0.8 on a 50px line gives a 40px label with 5px
        // above it.
        val rectTop = top + (bottom - top - height) / 2
        p.color = tag.bgColor
        canvas.drawRoundRect(RectF(left, rectTop, left + width, rectTop + height), tag.radius * density, tag.radius * density, p)
        p.color = tag.textColor
        canvas.drawText(text, start, end, left + tag.radius * density, y.toFloat(), p)
    }
}
