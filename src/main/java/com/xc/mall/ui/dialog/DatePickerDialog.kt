/*
 * Wraps a bottom-anchored, full-width dialog that holds a wheel date picker, and reports the
 * chosen day through callbacks. The init block builds the dialog once, styles the picker, narrows
 * its year range and wires the cancel and confirm buttons to listeners. Those listeners read
 * confirmCallback and cancelCallback back from this object. Callers only construct it and call
 * show(). The secondary constructor turns a millisecond callback into year, month and day numbers.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.common.CommonDialog
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.xc.mall.R
import com.xc.mall.util.Callback
import com.xc.mall.util.ValueCallback2

class DatePickerDialog(
        private val context: Context,
        val confirmCallback: ValueCallback2<Long>? = null,
        val cancelCallback: Callback? = null,
        private val startYear: Int = 1950,
        private val endYear: Int = 2050
) {

    /**
     * Set once in init; the null-safe calls below do nothing if it is ever null.
     */
    private var dialog: Dialog? = null

    init {
        dialog = CommonDialog(R.layout.dialog_date_picker,
                widthRatio = 1f,
                gravityBottom = true
        ).createDialog(context)
        dialog?.run {
            // The layout must contain wpDate, or !! throws during construction; missing cancel or
            // confirm views are simply skipped below.
            val picker = findViewById<WheelDatePicker>(R.id.wpDate)!!
            picker.selectedItemTextColor = ContextCompat.getColor(this.context, R.color.black_36)
            val textColor = ContextCompat.getColor(this.context, R.color.black_65)
            picker.itemTextColor = textColor
            picker.indicatorColor = ContextCompat.getColor(this.context, R.color.line_indicator_color)
            picker.indicatorSize = 1
            picker.visibleItemCount = 5
            picker.isCurved = true
            picker.textViewYear.setTextColor(textColor)
            picker.textViewMonth.setTextColor(textColor)
            picker.textViewDay.setTextColor(textColor)
            picker.run {
                // Non-positive bounds leave the picker's own year limit in place; the defaults
                // give a range of 1950 to 2050.
                if (startYear > 0) {
                    yearStart = startYear
                }
                if (endYear > 0) {
                    yearEnd = endYear
                }
            }
            findViewById<View>(R.id.tvCancel)?.setOnClickListener(DatePickerCancelListener(this, this@DatePickerDialog))
            findViewById<View>(R.id.tvConfirm)?.setOnClickListener(DatePickerConfirmListener(this, picker, this@DatePickerDialog))
        }
    }

    /** The picked day as year, month (0 for January) and day of month. */
    constructor(context: Context, onDate: (Int, Int, Int) -> Unit) : this(context, ValueCallback2<Long> { time ->
        val day = java.util.Calendar.getInstance().apply { timeInMillis = time }
        // Calendar.getInstance uses the default time zone and zero-based months, so a pick in
        // March reaches onDate as month 2.
        onDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
    })

    /**
     * A null dialog counts as not showing.
     */
    fun isShowing() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }
}
