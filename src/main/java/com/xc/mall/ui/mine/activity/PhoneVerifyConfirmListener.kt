package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import com.xc.mall.ViewIds

/**
 * Submits the entered phone and code. Nothing is sent unless both pass the activity's checks; both
 * inputs are trimmed first.
 */
class PhoneVerifyConfirmListener(
    private val activity: ModifyPhoneVerifyActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val strPhone = activity.findViewById<EditText>(ViewIds.etPhone).text.toString().trim()
        val strCode = activity.findViewById<EditText>(ViewIds.etCode).text.toString().trim()
        if (activity.phoneValid(strPhone) && activity.codeValid(strCode)) {
            // Step 1 verifies the old phone and any other step binds the new one. Both calls send the currently
            // selected PhCode value.
            if (activity.step == 1) {
                activity.presenter.bindPhone(
                    strPhone,
                    strCode,
                    activity.currentPhCode.code
                )
            } else {
                activity.presenter.changePhone(
                    strPhone,
                    strCode,
                    activity.currentPhCode.code
                )
            }
        }
    }
}
