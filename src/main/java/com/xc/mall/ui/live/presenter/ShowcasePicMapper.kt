/*
 * Second step of saving a showcase item: the uploaded picture's URL is written into the item, and
 * the save request is returned.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** With the picture's URL in place, the showcase item is saved. */
class ShowcasePicMapper(private val presenter: CreateShowcasePresenter, private val showcase: LiveShowCase) :
    Function<String, ObservableSource<ObjectDTO<LiveShowCase>>> {
    override fun apply(picUrl: String): ObservableSource<ObjectDTO<LiveShowCase>> {
        // This changes the caller's item, which keeps the URL afterwards.
        showcase.picUrl = picUrl
        return LiveService.getInstance().saveShowcase(showcase)
    }
}
