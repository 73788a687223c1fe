/*
 * Zips a Long with a DaToast by dropping the Long and returning the toast unchanged.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.DaToast
import io.reactivex.functions.BiFunction

object DaToastSelector : BiFunction<Long, DaToast, DaToast> {
    override fun apply(l: Long, t: DaToast): DaToast {
        return t
    }
}
