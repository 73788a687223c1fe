package com.xc.mall.media

import com.xc.mall.App
import d.d.a.a.k_2

internal object AppPlayerProvider:()->k_2 {
    override fun invoke(): k_2 {
        // Every call returns the same application instance as the k_2.
        return App.getInstance()
    }

}
