/*
 * A text-input row of the sign-up form: a title and an edit box inflated from a layout in the
 * constructor. bind fills both from an AtyFormFeature and keeps it, and getAtyTxtFormValue writes
 * the current text back into that same object.
 */
package com.xc.mall.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.common.XCToast as AppToast
import app.ui.common.DensityUtil
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormFeature

/**
 * 报名表　类型：文本输入
 */
class AtyTxtLayout : RelativeLayout, AtyFormView {
    private var atyFormFeature: AtyFormFeature? = null

    private lateinit var valueEdit: EditText
    private lateinit var titleView: TextView

    /**
     * Used as the edit hint and the toast text; bind replaces this default with 请输入您的 followed by
     * the title.
     */
    private var hint: String = "请输入内容"

    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Every constructor reaches this, so the lateinit views exist before bind or any getter
        // runs.
        initViews()
    }

    override fun bind(atyFormFeature: AtyFormFeature, enabled: Boolean) {
        this.atyFormFeature = atyFormFeature
        hint = "请输入您的${atyFormFeature.title}"
        titleView.text = atyFormFeature.title

        valueEdit.hint = hint
        valueEdit.setText(atyFormFeature.value)
        valueEdit.isEnabled = enabled
    }

    fun initViews() {
        View.inflate(context, R.layout.layout_dynamic_aty_txt, this)

        val padding = DensityUtil.dipToPx(12, context)
        val rightPadding = DensityUtil.dipToPx(6, context)

        // 12dp on the left, 6dp on the right, none at top or bottom.
        setPadding(padding, 0, rightPadding, 0)

        titleView = findViewById(R.id.tvAtyHint)!!
        valueEdit = findViewById(R.id.etAtyValue)!!
    }

    override fun getAtyTxtFormValue(): AtyFormFeature? {
        // Changes the object that was given to bind; before bind this returns null.
        atyFormFeature?.value = getAtyTxtValue()
        return atyFormFeature
    }

    override fun getAtyTxtValue(): String {
        return valueEdit.getTextValue()
    }

    override fun showToast() {
        AppToast.show(context, hint)
    }

    override fun addTextWatcher(textWatcher: TextWatcher) {
        valueEdit.addTextChangedListener(textWatcher)
    }
}
