/*
 * Each check change copies the new checked state onto the button's enabled flag, so unchecking
 * disables it again.
 */
package com.xc.mall.ui.dialog

import android.widget.Button
import android.widget.CompoundButton

internal class AgreementCheckListener(private val confirmButton: Button) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        confirmButton.isEnabled = isChecked
    }
}
