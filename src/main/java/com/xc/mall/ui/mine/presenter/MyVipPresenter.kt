/*
 * Drives the VIP screen: it looks up an inviting user, shows the VIP product and status, builds
 * the rights list, and creates and pays for a VIP order. Each method sends one request, and its
 * own subscriber hands the result to the view. Methods that block the screen call showWait, and
 * countProgress closes the dialog. The isCreating flag keeps a second order from being sent while
 * one is pending.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ObjectFunction as ObjectDtoFunction
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.mine.view.MyVipView
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyVipPresenter(val view: MyVipView) : XCPlayPresenter() {
    /**
     * While true, createAtyOrder returns at once without a request. It is internal, so other code
     * in the module can reset it.
     */
    internal var isCreating = false

    override fun countProgress() {
        view.dismissWait()
    }

    fun searchByPhone(phone: String? = null) {
        val api = UserApiProvider.api().searchUserByPhone(phone)
        // Phone and id searches share one path, and the search text is passed on for the view.
        handleSearch(api, phone)
    }

    fun wxPay(orderSn: String) {
        view.showWait()
        OrderApi.api().wxPayOrder(orderSn)
            .compose(ObjectDtoTransformer<WxOrderVo>())
            .subscribeWith(WxOrderSubscriber(this))
            .addToContainer()
    }

    fun getMyVipStatus() {
        view.showWait()
        UserApiProvider.api()
            .integral()
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyVipSubscriber(this))
            .addToContainer()
    }

    fun getVipPackage() {
        // The two requests run on the IO scheduler in parallel. zip emits one combined list, built
        // by VipRightsCombiner, only after both succeed. An error in either one fails the whole
        // load.
        Observable.zip(
            GoodService.api()
                .vipBanners().subscribeOn(Schedulers.io()).map(ObjectDtoFunction()),
            OrderApi.api().getOrderList(
                productType = 9,
                pageNum = 1,
                pageSize = 20
            ).subscribeOn(Schedulers.io()).map(ObjectDtoFunction()),
            VipRightsCombiner
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(VipRightsSubscriber(this))
            .addToContainer()

    }

    fun loadVipDetail() {
        view.showWait()
        GoodService.api().vipGoodDetail()
            .compose(ObjectDtoTransformer<VipGood>())
            .subscribeWith(VipGoodSubscriber(this))
            .addToContainer()
    }

    fun searchById(idStr: String) {
        val api = UserApiProvider.api().searchUserById(idStr)
        handleSearch(api, idStr)
    }

    private fun handleSearch(
        temp: Observable<ObjectDTO<UserVo>>,
        str: String?
    ) {
        temp.compose(ObjectDtoTransformer())
            .subscribeWith(InviteUserSubscriber(this, str))
            .addToContainer()
    }

    fun createAtyOrder(
        productId: Long,
        productType: Int? = null,
        referUid: Long? = null,
        btId: Long? = null
    ) {
        if (isCreating) {
            return
        }
        isCreating = true
        view.showWait()
        // The flag is set before the request, so quick repeat taps create only one order.
        OrderApi.api().createOrder(productId = productId, productType = productType, referUid = referUid, btId = btId)
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyVipOrderSubscriber(this))
            .addToContainer()
    }
}
