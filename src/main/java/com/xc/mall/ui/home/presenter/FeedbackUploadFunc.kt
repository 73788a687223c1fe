/*
 * Runs as a chain step that uploads each feedback image in list order before it passes the
 * feedback on. Each image is first compressed, and the compressed file is uploaded if one exists.
 * Each upload goes to an ImageLoadObserver that gets the image index, a shared failure flag and
 * this function. The flag is read right after subscribe returns, and a set flag ends the step with
 * an ApiException error.
 */
package com.xc.mall.ui.home.presenter

import app.ui.common.FileUtil
import app.ui.common.LogUtil
import com.xc.mall.api.CommonService
import com.xc.mall.bean.entity.FeedbackVo
import com.xc.mall.data.response.ObjectFunction as ObjectDtoFunction
import com.xc.mall.util.AppUtils
import network.api.ApiException
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class FeedbackUploadFunc(private val presenter: FeedBackPresenter,
                         private val images: List<String>?,
                         internal val feedback: FeedbackVo)
    : Function<FeedbackVo, Observable<FeedbackVo>> {

    /**
     * The incoming t is ignored: the emitted value is always the feedback given to the
     * constructor.
     */
    override fun apply(t: FeedbackVo): Observable<FeedbackVo> {
        // A null or empty image list skips all uploads and goes straight to emitting the feedback.
        if (images?.isNotEmpty() == true) {
            images.forEachIndexed { i, image ->
                var src = image
                FileUtil.compressAndSaveImage(presenter.view.getContext(), image) // 客户端图片压缩处理
                val uploadFile = FileUtil.getRootFileFromPath(presenter.view.getContext(), src) // 客户端取压缩的文件进行上传
                // The compressed file is used only if it exists and is non-empty; otherwise the
                // original path is uploaded.
                if (uploadFile.exists() && uploadFile.length() > 0) {
                    src = uploadFile.absolutePath
                }
                // set by the observer when the upload fails
                val failed = Ref.BooleanRef()
                failed.element = false
                LogUtil.debug("realUpload  :  $src")
                CommonService.instance.uploadImg(AppUtils.createImagePart(src))
                        .map(ObjectDtoFunction())
                        .subscribe(ImageLoadObserver(i, failed, this))
                // The first failed image stops the loop, so later images are never uploaded.
                if (failed.element) {
                    return Observable.error(ApiException(-1, "上传图片失败"))
                }
            }
        }
        return Observable.just(feedback)
    }
}
