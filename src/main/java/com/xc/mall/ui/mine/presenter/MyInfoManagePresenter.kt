/*
 * Backs the user info screen: loads the profile, saves changed fields, and replaces the avatar.
 * Each action shows the wait dialog first, and countProgress closes it. The avatar path is one Rx
 * chain. It copies the picked image into the cache folder, runs TokenRequestFunction on that copy
 * and asks for the avatar upload token. Then it saves the new avatar path on the profile.
 */
package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.req.ChangeUserReq
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.mine.view.UserView as MyInfoManageView
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class MyInfoManagePresenter(val view: MyInfoManageView) : XCPlayPresenter() {
    override fun countProgress() {
        view.dismissWait()
    }

    fun changeUserInfo(
        gender: Int? = null, province: String? = null,
        city: String? = null, nickname: String? = null
    ) {
        // Fields left null are passed as null in the request, and the avatar slot is always null
        // here.
        val req = ChangeUserReq(gender, province, city, nickname, null)
        view.showWait()
        UserApiProvider.api().updateUserInfo(req)
            .compose(BaseDtoTransformer())
            .subscribeWith(NoOpDTOCallback())
            .addToContainer()
    }

    fun loadUserInfo() {
        view.showWait()
        UserApiProvider.api().getUserInfo()
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyInfoManageSubscriber(this))
            .addToContainer()
    }

    fun compressAndUpload(path: String) {
        // The last argument passed to ChangeUserReq carries the avatar path, which is why it is
        // built from the token's folder.
        view.showWait()
        // shared by the request chain and the callback
        val cachedFile = Ref.ObjectRef<String>()
        // Holds the original path and is later handed to NicknameSaveCallback.
        cachedFile.element = path
        Observable.just(path)
            .filter {
                // If the file is missing, the chain ends without a value, so no upload or profile
                // update runs.
                File(it).exists()
            }.map {
                // compress the picked picture into the cache folder
                val cacheFile = File(view.getActContext().cacheDir, File(it).name)
                FileOutputStream(cacheFile).use { out ->
                    BitmapFactory.decodeFile(it).compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                cacheFile
            }.flatMap { TokenRequestFunction.apply(it.path) }
            .flatMap {
                // The value from TokenRequestFunction is not used; this step only waits for it
                // before asking for the avatar token.
                UserApiProvider.api().avatarToken()
                    .compose(ObjectDtoTransformer())
            }
            .flatMap {
                UserApiProvider.api().updateUserInfo(
                    ChangeUserReq(
                        null,
                        null,
                        null,
                        null,
                        it.trustUploadFolder.let { temp ->
                            if (temp.isEmpty()) {
                                null
                            } else {
                                "${temp}/${File(cachedFile.element).name}"
                            }
                        }
                    )
                )
            }
            .compose(BaseDtoTransformer())
            .subscribeWith(NicknameSaveCallback(this, cachedFile))
            .addToContainer()
    }
}
