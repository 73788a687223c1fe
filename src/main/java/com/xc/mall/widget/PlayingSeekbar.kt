/*
 * A seek bar that draws a progress/total time label at the thumb's horizontal position. The
 * constructors read the thumb width from a dimension and build a white, horizontally centred text
 * paint. Each onDraw draws the normal bar first, then formats, measures and places the label.
 */
package com.xc.mall.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.ui.common.DensityUtil
import app.ui.common.TimeUtil
import com.xc.mall.R

/**
 * 在提示圆圈里显示进度和总长
 */
class PlayingSeekbar : AppCompatSeekBar {

    private val bounds = Rect()
    private lateinit var mPaintText: TextPaint
    private var mThumbSize: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.seekBarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mThumbSize = this.context.resources.getDimensionPixelSize(R.dimen.playing_indicator_width)
        mPaintText = TextPaint().apply {
            color = Color.WHITE
            textSize = DensityUtil.spToPx(this@PlayingSeekbar.context, 11f).toFloat()
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = "${TimeUtil.formatDuration(progress.toLong())}/${TimeUtil.formatDuration(max.toLong())}"
        mPaintText.getTextBounds(text, 0, text.length, bounds)
        val leftDistance = paddingLeft - thumbOffset
        val rightDistance = paddingRight - thumbOffset
        val selectTrackWidth = width - leftDistance - rightDistance
        val thumbPercent = 1.0f * progress / max
        // Tracks the thumb centre. With width 500, padding 20 on each side and thumbOffset 10, the
        // track is 480, so progress 50% gives x 250, 0% gives 10 plus half a thumb, and 100% gives
        // 490 minus half a thumb.
        val thumbLeft = leftDistance + selectTrackWidth * thumbPercent +
                mThumbSize * (0.5f - thumbPercent)
        // Putting the baseline at mid-height plus half the measured text height roughly centres
        // the label vertically.
        val thumbBottom = height.toFloat() / 2 + bounds.height() / 2f
        canvas?.drawText(text, thumbLeft, thumbBottom, mPaintText)

    }
}
