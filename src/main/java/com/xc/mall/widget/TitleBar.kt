/*
 * Builds a Toolbar whose content is an inflated header with a left icon, a centre title, right
 * text, a right icon and a bottom line. The constructor must run in order: inflate the header,
 * look up the child views, read the XML attributes, then apply them in updateViews. Each public
 * setter stores the value in its field and updates the matching view, so fields and views stay in
 * step. Clicks on the left icon and on the right icon or text go to separate listener objects
 * built around this bar, and a CallAdapter can be stored in listener.
 */
package com.xc.mall.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.xc.mall.R

class TitleBar : Toolbar {
    var leftImgId = R.mipmap.ic_back_black
    var centerTxt = ""
    var rightTxt = ""
    var rightTxtColor = 0
    var rightImgId = -1
    var bottomVisible = true
    lateinit var rootFl: View
    var listener: CallAdapter? = null

    lateinit var ivLeft: ImageView
    lateinit var tvCenter: TextView
    lateinit var tvRight: TextView
    lateinit var ivRight:ImageView
    lateinit var lineBottom: View

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        //填充
        rootFl = inflate(context, R.layout.layout_header, this)

        // Clearing the insets and title margins lets the inflated header span the full width of
        // the toolbar.
        setContentInsetsAbsolute(0, 0)
        setTitleMargin(0, 0, 0, 0)

        initViews()

        // Attributes are read by raw index into the TitleBar styleable array, so each index must
        // match the declared attribute order. A missing left image yields -1, which replaces the
        // ic_back_black default and hides the left icon.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TitleBar)

        //图片ID
        leftImgId = typedArray.getResourceId(2, -1)
        centerTxt = typedArray.getString(1) ?: ""
        rightTxt = typedArray.getString(4) ?: ""
        rightTxtColor = typedArray.getColor(5, Color.parseColor("#363636"))
        rightImgId = typedArray.getResourceId(3, -1)
        bottomVisible = typedArray.getBoolean(0, true)
        // Recycle only after every attribute has been read, because the array cannot be used
        // afterwards.
        typedArray.recycle()
        updateViews()
    }

    // A resource id of -1 hides the icon
    private fun setIconRes(imageView: ImageView?, resId: Int) {
        imageView?.apply {
            if (resId == -1) {
                visibility = View.GONE
                return@apply
            }
            visibility = View.VISIBLE
            setImageResource(resId)
        }
    }

    /**
     * Right text that is empty or only whitespace hides tvRight. Otherwise the text and colour are
     * applied and it is shown.
     */
    private fun updateViews() {
        setIconRes(ivLeft, leftImgId)
        setIconRes(ivRight, rightImgId)
        tvCenter.text = centerTxt
        if (rightTxt.isBlank()) {
            tvRight.visibility = View.GONE
        } else {
            tvRight.text = rightTxt
            tvRight.setTextColor(rightTxtColor)
            tvRight.visibility = View.VISIBLE
        }
        ivLeft.setOnClickListener(TitleBarLeftClickListener(this))
        ivRight.setOnClickListener(TitleBarRightClickListener(this))
        tvRight.setOnClickListener(TitleBarRightClickListener(this))
        setBottomLine(bottomVisible)
    }


    /**
     * Passes the toolbarStyle theme attribute so that inflating from XML uses the Toolbar's
     * default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.toolbarStyle
    )

    /**
     * These lookups require rootFl, so this must run after the inflate in the constructor.
     */
    private fun initViews() {
        ivLeft = rootFl.findViewById(R.id.iv_left_header)!!
        tvCenter = rootFl.findViewById(R.id.tv_center_header)!!
        tvRight = rootFl.findViewById(R.id.tv_right_header)!!
        ivRight = rootFl.findViewById(R.id.iv_right_header)!!
        lineBottom = rootFl.findViewById(R.id.line_bottom_header)!!
    }


    /**
     * Updates the flag as well as the view, so later reads of bottomVisible match what is on
     * screen.
     */
    fun setBottomLine(visible: Boolean) {
        bottomVisible = visible
        lineBottom.visibility = if (this.bottomVisible) View.VISIBLE else View.GONE
    }

    fun setCallAdapter(callAdapter: CallAdapter) {
        listener = callAdapter
    }

    /**
     * Fades the centre title in or out; withBackground fades the bar's background with it.
     */
    fun setCenterAlpha(alpha: Float, withBackground: Boolean) {
        tvCenter.alpha = alpha
        // The 0 to 1 alpha is scaled to the drawable's 0 to 255 range, so 0.5 gives 127.
        if (withBackground) background?.alpha = (alpha * 255).toInt()
    }

    /**
     * A null title is stored and shown as an empty string.
     */
    fun setCenterTitle(center: CharSequence?) {
        if (center == null) {
            centerTxt = ""
            tvCenter.text = centerTxt
        } else {
            centerTxt = center.toString()
            tvCenter.text = center
        }
    }

    fun setLeftIv(resId: Int) {
        leftImgId = resId
        setIconRes(ivLeft, resId)
    }

    fun setRightIv(resId: Int) {
        rightImgId = resId
        setIconRes(ivRight, resId)
    }

    /**
     * Despite the name, this stores the colour and applies it to the right text, not the icon.
     */
    fun setRightIvColor(color: Int) {
        rightTxtColor = color
        tvRight.setTextColor(color)
    }

    /**
     * Unlike updateViews, a non-null blank string still makes tvRight visible, and only null hides
     * it.
     */
    fun setRightTv(right: String?) {
        if (right == null) {
            rightTxt = ""
            tvRight.visibility = GONE
            tvRight.text = rightTxt
        } else {
            rightTxt = right
            tvRight.visibility = VISIBLE
            tvRight.text = right
        }
    }

    /**
     * A receiver for left and right clicks, held in listener after setCallAdapter.
     */
    interface CallAdapter {
        fun onLeftClick(v: View)
        fun onRightClick(v: View)
    }

    /**
     * Declares no members, so subclasses must implement both click methods.
     */
    abstract class BaseCallAdapter : CallAdapter

}
