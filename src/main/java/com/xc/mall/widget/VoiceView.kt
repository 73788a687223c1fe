/*
 * Draws a vertical stack of maxSize rounded bars, like a level meter, where each bar is narrower
 * than the one above and the bottom curSize bars use chosenColor. The constructor reads the size
 * and colour attributes once. onMeasure fixes the height from bar count, height and gap.
 * setCurSize changes the count and triggers a redraw.
 */
package com.xc.mall.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xc.mall.R

class VoiceView : View {


    private val maxSize: Int // 数量
    private val dash: Int // 间距
    private val simpleColor: Int // 底色
    private val chosenColor: Int // 选中颜色
    private val radius: Int // 圆角大小
    private val paint: Paint
    private val singleH: Int // 高度
    private var curSize = 0  // 当前数量

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // All attributes must be read before the recycle call below, since the TypedArray cannot
        // be used after it.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.VoiceView)
        maxSize = attributes.getInteger(R.styleable.VoiceView_barCount, 8)
        dash = attributes.getDimensionPixelOffset(R.styleable.VoiceView_viewGap, 4)
        radius = attributes.getDimensionPixelOffset(R.styleable.VoiceView_viewRadius, 2)
        singleH = attributes.getDimensionPixelOffset(R.styleable.VoiceView_singleHeigh, 4)
        simpleColor = attributes.getColor(R.styleable.VoiceView_simpleColor, Color.parseColor("#E5E5E5"))
        chosenColor = attributes.getColor(R.styleable.VoiceView_chosenColor, Color.parseColor("#FF666666"))
        attributes.recycle()
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * This is the two-argument form used when the view is inflated from XML; it passes 0 as the
     * default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.apply {
            val minWidth = minimumWidth
            // Bar widths shrink across this range, from measuredWidth for the top bar toward
            // minimumWidth.
            val stepWidth = measuredWidth - minWidth
            val cornerXY = radius.toFloat()
            for (i in 0 until maxSize) {
                val change = i.toFloat()
                // With measuredWidth 100, minimumWidth 20 and 8 bars, the step is 80, so bar 4 is
                // (4/8)*80+20 = 60 px wide.
                val singleW = ((maxSize - change) / maxSize) * stepWidth + minWidth
                // With a height of 4 and a gap of 4, bar 2 starts at y = 16.
                val singleTop = (singleH + dash) * change
                // Bars are counted up from the bottom. With curSize 3 of 8, bars 5 to 7 get
                // chosenColor and the rest get simpleColor.
                if (curSize > (maxSize - i - 1)) {
                    paint.color = chosenColor
                } else {
                    paint.color = simpleColor
                }
                drawRoundRect(0F, singleTop, singleW, singleTop + singleH, cornerXY, cornerXY, paint)
            }
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the defaults of 8 bars, height 4 and gap 4, the height is 8*4 + 4*7 = 60 px. The
        // width comes from the spec.
        val stepH = maxSize * singleH + dash * (maxSize - 1)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), stepH)
    }

    fun setCurSize(size: Int) {
        // The view is invalidated only when the count actually changes.
        if (curSize != size) {
            if (curSize <= 0) {
                curSize = 0
            }
            if (curSize >= maxSize) {
                curSize = maxSize
            }
            curSize = size
            invalidate()
        }
    }
}
