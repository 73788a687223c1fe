/*
 * Makes a BaseDTO stream subscribe on the io scheduler and deliver on the Android main thread,
 * then checks each response with ApiFunction before observers see it.
 */
package com.xc.mall.data.response

import com.xc.xclib.dto.BaseDTO
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BaseDtoTransformer : ObservableTransformer<BaseDTO, BaseDTO> {
    override fun apply(upstream: Observable<BaseDTO>): ObservableSource<BaseDTO> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ApiFunction())
    }
}
