/*
 * Click handler that empties the etInput field of the given EditSingleActivity; it does nothing if
 * that view is absent.
 */
package com.xc.mall.ui.base

import android.view.View
import android.widget.EditText
import com.xc.mall.ViewIds

internal class ClearClickListener(private val activity: EditSingleActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val etInput: EditText? = activity.findViewById<EditText>(ViewIds.etInput)
        etInput?.setText("")
    }
}
