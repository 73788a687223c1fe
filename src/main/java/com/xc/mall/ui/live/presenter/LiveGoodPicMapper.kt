/*
 * Second step of saving a live: once the cover is uploaded, its URL is written into the live and
 * the save request is returned, so saving waits for the upload.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** With the cover's URL in place, the live is saved. */
class LiveGoodPicMapper(private val presenter: CreateLiveGoodPresenter, private val createLiveVo: CreateLiveVo) :
    Function<String, ObservableSource<ObjectDTO<CreateLiveVo>>> {
    override fun apply(picUrl: String): ObservableSource<ObjectDTO<CreateLiveVo>> {
        // This changes the caller's object, which keeps the URL after this call.
        createLiveVo.picUrl = picUrl
        return LiveService.getInstance().saveLive(createLiveVo)
    }
}
