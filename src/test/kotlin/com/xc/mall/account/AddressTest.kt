/*
 * Drives the shipping-address screens through AccountTestBase's tap-and-type helpers and checks
 * each outcome against MallServer's store. addresses() signs in as the account with phone
 * 13800000002 and walks 我的, 账号设置, 收货地址. It returns the list's controller rather than the activity,
 * because the first test must pause and resume the list to make it reload. fill() types the three
 * text fields of the edit form. One test adds an address through the region picker, edits it and
 * deletes it; the other leaves the detail blank and checks that nothing reaches the server.
 */
package com.xc.mall.account

import android.view.View
import com.xc.mall.R
import com.xc.mall.ui.mine.activity.AddressEditActivity
import com.xc.mall.ui.mine.activity.AddressListActivity
import com.xc.mall.ui.mine.activity.MyInfoManageActivity
import mallserver.MallServer
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Shipping addresses: list, add with the province-city-area picker, edit, delete. */
class AddressTest : AccountTestBase() {

    private fun addresses(): ActivityController<AddressListActivity> {
        login("13800000002")
        val home = mine()
        tap(home, "账号设置")
        val info = next(home, MyInfoManageActivity::class.java)
        tap(info, "收货地址")
        // opened() checks that the profile screen started AddressListActivity and hands back the
        // ActivityController, which addEditAndDeleteAnAddress needs for pause and resume.
        return opened(info, AddressListActivity::class.java)
    }

    private fun fill(edit: AddressEditActivity, detail: String) {
        type(edit, R.id.etName, "张三")
        type(edit, R.id.etPhone, "13800000002")
        type(edit, R.id.etDetail, detail)
    }

    @Test
    fun addEditAndDeleteAnAddress() {
        val controller = addresses()
        val list = controller.get()
        tap(list, "新增收货地址")
        val edit = next(list, AddressEditActivity::class.java)
        fill(edit, "天河路1号")
        // Saving before a region is picked opens the picker: 广东省 深圳市 南山区.
        tap(edit, "保存")
        val picker = dialog(R.id.wpProvince)
        turn(picker, R.id.wpProvince, 2)
        turn(picker, R.id.wpCity, 1)
        turn(picker, R.id.wpArea, 2)
        tap(picker.window!!.decorView, "确定")
        // After confirming, tvArea shows only the area's name, not the whole province-city-area
        // path.
        assertEquals("南山区", text(edit, R.id.tvArea))
        screenshot(edit, "address-edit")
        tap(edit, "保存")
        waitUntil { edit.isFinishing }
        assertEquals("保存成功", lastToast())
        val saved = MallServer.store.addresses.single()
        // The store keeps province, city, area and detail as separate fields; isDefault is true
        // although the test never touches a default setting.
        assertEquals(listOf("广东省", "深圳市", "南山区", "天河路1号", true), listOf(saved["province"], saved["city"], saved["area"], saved["address"], saved["isDefault"]))
        // Back on the list, it reloads.
        controller.pause().resume()
        // The list row joins province, city, area and detail with no spaces between them.
        waitUntil { "广东省深圳市南山区天河路1号" in texts(list) }
        screenshot(list, "addresses")
        tap(list, "编辑")
        val again = next(list, AddressEditActivity::class.java)
        type(again, R.id.etDetail, "科技园2号")
        tap(again, "保存")
        waitUntil { again.isFinishing }
        assertEquals("更新成功", lastToast())
        // single() also proves that the edit updated the record instead of adding a second one.
        assertEquals("科技园2号", MallServer.store.addresses.single()["address"])
        tap(list, "删除")
        // waitUntil polls until both hold: the store is empty and the list shows its empty-state
        // text.
        waitUntil { MallServer.store.addresses.isEmpty() && "暂无数据" in texts(list) }
    }

    @Test
    fun aFormWithAMissingFieldIsNotSent() {
        val list = addresses().get()
        tap(list, "新增收货地址")
        val edit = next(list, AddressEditActivity::class.java)
        fill(edit, "")
        tap(edit, "保存")
        // The picker is confirmed without turning any wheel, so a region is set and the empty
        // detail is the only thing missing.
        dialog(R.id.wpProvince).findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertFalse(edit.findViewById<View>(R.id.btnSave)!!.isEnabled)
        // The click is forced on the disabled button, and the checks below still require that no
        // address is sent and the screen stays open.
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        // waitFor { true } gives any request started by the click a pass before the store is
        // checked.
        waitFor { true }
        assertTrue(MallServer.store.addresses.isEmpty())
        assertFalse(edit.isFinishing)
    }
}
