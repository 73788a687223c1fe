/*
 * Click listener that opens the given FormFeatureView's date picker dialog when the view is
 * tapped.
 */
package com.xc.mall.widget

import android.view.View

internal class DialogOpenClickListener internal constructor(private val formView: FormFeatureView, private val editable: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {
        formView.toggleDialog()
    }
}
