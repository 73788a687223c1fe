/*
 * Renders one date field of a form as a title plus a tappable value text, and implements
 * AtyFormView so a form can bind, read and prompt it. bind stores the AtyFormFeature and, only
 * when editable, routes value clicks through DialogOpenClickListener to toggleDialog. The picked
 * time returns through TimeChangeCallback, which writes the formatted date into the value view via
 * getValueView. Reading back copies that displayed text into the bound feature.
 */
package com.xc.mall.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.common.DensityUtil
import app.ui.common.XCToast
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormFeature
import com.xc.mall.ui.dialog.DatePickerDialog

class FormFeatureView : RelativeLayout, AtyFormView {

	private lateinit var hintView: TextView
	private lateinit var valueView: TextView
	private var dialog: DatePickerDialog? = null
	private var formFeature: AtyFormFeature? = null
	private var hint: String = "请输入内容"

	constructor(context: Context) : this(context, null) {}
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initViews()
	}

	fun initViews() {
		View.inflate(context, R.layout.layout_dynamic_aty_date, this)
		setPadding(DensityUtil.dipToPx(12, context), 0, DensityUtil.dipToPx(6, context), 0)
		hintView = this.findViewById(R.id.tvAtyHint)!!
		valueView = this.findViewById(R.id.tvAtyValue)!!
	}

	/**
	 * The dialog is created lazily on the first click and reused after that, and a click while it
	 * is already showing does nothing.
	 */
	fun toggleDialog() {
		if (dialog != null) {
			if (!dialog!!.isShowing()) {
				dialog!!.show()
			}
		} else {
			dialog = DatePickerDialog(context, TimeChangeCallback(this))
			dialog!!.show()
		}
	}

	/**
	 * Returns null before bind. Otherwise it overwrites value on the bound feature instance itself
	 * and returns that same object, not a copy.
	 */
	override fun getAtyTxtFormValue(): AtyFormFeature? {
		val atyFormFeature = formFeature
		if (atyFormFeature != null) {
			atyFormFeature.value = getAtyTxtValue()
		}
		return atyFormFeature
	}

	override fun getAtyTxtValue(): String {
		return valueView.getTextValue()
	}

	override fun bind(atyFormFeature: AtyFormFeature, editable: Boolean) {
		formFeature = atyFormFeature
		// This combined prompt is both the empty-text hint and the message showToast displays.
		hint = "请输入您的" + atyFormFeature.title
		hintView.text = atyFormFeature.title
		valueView.hint = hint
		valueView.text = atyFormFeature.value
		if (editable) {
			valueView.setOnClickListener(DialogOpenClickListener(this, editable))
		}
		valueView.isEnabled = editable

	}


	override fun showToast() {
		XCToast.show(context, hint)
	}


	override fun addTextWatcher(textWatcher: TextWatcher) {
		valueView.addTextChangedListener(textWatcher)
	}

	companion object {

		internal fun getValueView(view: FormFeatureView): TextView {
			return view.valueView
		}
	}
}
