/*
 * Click handler that returns the trimmed etInput text to the caller and finishes the
 * EditSingleActivity.
 */
package com.xc.mall.ui.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.xc.mall.ViewIds

internal class ConfirmClickListener(val activity: EditSingleActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val etInput: EditText? = activity.findViewById<EditText>(ViewIds.etInput)
        val string = etInput?.text.toString().trim()
        // Blank input still gives RESULT_OK, but with no intent, so the caller gets no
        // result_common_data extra; for example, "  ab " comes back as "ab".
        if (string.isBlank()) {
            activity.setResult(Activity.RESULT_OK)
        } else {
            val intent = Intent()
            intent.putExtra("result_common_data", string)
            activity.setResult(Activity.RESULT_OK, intent)
        }
        activity.finish()
    }


}
