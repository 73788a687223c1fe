/*
 * Saves a shipping address by turning an AddressVo into string form fields and sending them to
 * AddressService's add or update request. New addresses go through ObjectDtoTransformer to
 * AddressSelectSubscriber, while updates go through BaseDtoTransformer to AddressEditCallback.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.AddressService
import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.mine.view.AddressEditView

/**
 * 添加或修改传递数据{@link AddressVo}<br>
 * 如果传递AddrId，数据为null则为添加，否则修改地址
 */
class AddressEditPresenter(view: AddressEditView): XCPresenter() {
    val view = view

    fun saveAddress(addressVo: AddressVo) {
        view.showWait()
        // The request map holds only strings, so isDefault is turned into text with a string
        // template.
        val map = mutableMapOf<String, String>(
            "name" to addressVo.name,
            "mobile" to addressVo.mobile,
            "province" to addressVo.province,
            "city" to addressVo.city,
            "area" to addressVo.area,
            "address" to addressVo.address,
            "isDefault" to "${addressVo.isDefault}"
        )
        // A non-null id marks an existing address: only then is id added to the fields and the
        // update request used, otherwise the same fields create a new address.
        if (addressVo.id != null) {
            map["id"] = "${addressVo.id}"
            updateAddress(map)
        } else {
            addAddress(map)
        }
    }

    private fun addAddress(map: MutableMap<String, String>) {
        AddressService.create()
            .addAddress(map)
            .compose(ObjectDtoTransformer())
            .subscribeWith(AddressSelectSubscriber(this))
            .addToContainer()
    }

    private fun updateAddress(map: MutableMap<String, String>) {
        AddressService.create()
            .updateAddress(map)
            .compose(BaseDtoTransformer())
            .subscribeWith(AddressEditCallback(this))
            .addToContainer()
    }
}
