package com.xc.mall.ui.live.presenter

import io.reactivex.functions.Predicate
import network.api.ApiException

/** Only a failed connection is tried again; an answer from the server is not. */
object CourseRetryPredicate : Predicate<Throwable> {
    override fun test(t: Throwable) = t !is ApiException
}
