/*
 * Reads name and id from two EditTexts held in refs, so the fields can be assigned after this
 * listener is built, and leaves checkNameAndId to decide whether to submit.
 */
package com.xc.mall.ui.order

import android.view.View
import android.widget.EditText
import app.ui.common.checkNameAndId
import app.ui.common.getValue as getTextValue
import kotlin.jvm.internal.Ref

internal class SignInfoClickListener(private val nameRef: Ref.ObjectRef<EditText?>,
                                     private val idRef: Ref.ObjectRef<EditText?>,
                                     private val activity: OrderPdfSignActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val name = nameRef.element?.getTextValue()
        val id = idRef.element?.getTextValue()
        // Identity is submitted only from this callback, using the values checkNameAndId passes
        // in; a null EditText yields a null value.
        checkNameAndId(name, id) { namev, idv ->
            activity.presenter.submitIdentity(namev, idv)
        }
    }
}
