/*
 * On a successful update, shows the string held in the shared Ref on the view as the nickname. The
 * inherited onSuccess is skipped.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.xclib.dto.BaseDTO
import com.xc.mall.data.response.ToastObserver
import kotlin.jvm.internal.Ref

class NicknameSaveCallback(
    private val presenter: MyInfoManagePresenter,
    private val nicknameRef: Ref.ObjectRef<String>
) : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        presenter.view.setNickname(nicknameRef.element)
    }
}
