/*
 * Backs a VIP rights screen. It fetches the VIP good, a good by id and the order list, searches
 * users by phone or id, pays an order through WeChat and creates orders. Each response is
 * transformed from its DTO and handed to a callback that gets this presenter.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.course.view.VipRightDetailView
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable

class VipRightDetailPresenter(val view: VipRightDetailView) : XCPresenter() {

    /**
     * While this is true, createAtyOrder returns at once. This class only sets it; the field is
     * internal, so other code in the module can reset it.
     */
    internal var isCreating = false

    fun getOrderList() {
        view.showWait()
        // retry comes after the transformer, so errors raised in the transformer also cause a
        // resubscription, up to five times.
        GoodService.create().vipGoodDetail()
                .compose(ObjectDtoTransformer())
                .retry(5)
                .subscribeWith(VipGoodCallback(this)).add()
    }

    fun getCourse(id: Long, showLoading: Boolean = true) {
        GoodService.create().getNewGood(id)
                .compose(ObjectDtoTransformer())
                .subscribeWith(NewGoodCallback(this)).add()
    }

    fun searchByPhone(phone: String? = null) {
        val temp = UserApiProvider.create().searchUserByPhone(phone)
        handleSearch(temp, phone)
    }

    fun loadVipDetail() {
        // As in getOrderList, a failure here is retried up to five times before the callback sees
        // it.
        OrderApi.create().getOrderList(9, 1, 20)
                .compose(ObjectDtoTransformer())
                .retry(5)
                .subscribeWith(OrderListCallback(this)).add()
    }

    fun wxPay(orderSn: String) {
        view.showWait()
        val temp = OrderApi.create().wxPayOrder(orderSn)
        temp.compose(ObjectDtoTransformer())
                .subscribeWith(WxOrderCallback(this)).add()
    }

    fun createAtyOrder(productId: Long, productType: Int? = null, referUid: Long? = null, btId: Long? = null) {
        // An order is already being created
        if (isCreating) {
            return
        }
        isCreating = true
        view.showWait()
        OrderApi.create().createOrder(productId, productType, referUid = referUid, btId = btId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(PlaceOrderCallback(this)).add()
    }

    fun searchById(idStr: String) {
        val temp = UserApiProvider.create().searchUserById(idStr)
        handleSearch(temp, idStr)
    }

    /**
     * Both searches share this path, and the searched string goes to InviteUserCallback along with
     * the result.
     */
    private fun handleSearch(temp: Observable<ObjectDTO<UserVo>>, str: String?) {
        temp.compose(ObjectDtoTransformer())
                .subscribeWith(InviteUserCallback(this, str)).add()
    }
}
