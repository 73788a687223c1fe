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
        if (ModifyPhoneVerifyActivity.isPhoneValid(activity, strPhone) && ModifyPhoneVerifyActivity.isCodeValid(
                activity,
                strCode
            )
        ) {
            // Step 1 binds a phone and any other step changes it. Both calls send the currently
            // selected PhCode value.
            if (activity.getStep() == 1) {
                activity.getPresenter().bindPhone(
                    strPhone,
                    strCode,
                    activity.getCurrentPhCode().value
                )
            } else {
                activity.getPresenter().changePhone(
                    strPhone,
                    strCode,
                    activity.getCurrentPhCode().value
                )
            }
        }
    }
}
