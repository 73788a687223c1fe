/*
 * Extension functions that give a paged coupon list view the names its observers call, each
 * passing straight on to the view's own method.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.coupon.CouponListView
import com.xc.mall.ui.base.view.PagedDataView
import network.api.ApiException
import network.api.ApiMessageException

// The coupon observers' names for what a paged list view shows.

fun PagedDataView<CouponVo>.onEmpty() = showEmpty()

fun PagedDataView<CouponVo>.onSuccess(list: List<CouponVo>) = showData(list)

fun PagedDataView<CouponVo>.onServerError(e: ApiException) = showApiError(e)

fun PagedDataView<CouponVo>.onNetworkError(e: ApiMessageException) = showFailure(e)

/**
 * The server's Int total is widened to Long for onCount, so no value is lost.
 */
fun CouponListView.onDataChange(totalNum: Int) = onCount(totalNum.toLong())
