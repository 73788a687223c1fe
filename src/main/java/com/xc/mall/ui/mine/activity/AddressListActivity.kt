/*
 * Shows the user's addresses in a refreshable list backed by the base class's dataList, with item
 * and child clicks handled by dedicated listener classes. Opening the editor sets needReload, so
 * onResume reloads through the presenter exactly once on return. After a deletion, the presenter
 * calls removeAddress to drop the row locally without reloading.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import app.ui.common.XCToast
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.ui.base.RefreshPlayActivity
import com.xc.mall.ui.mine.adapter.AddressListAdapter
import com.xc.mall.ui.mine.presenter.AddressListPresenter
import com.xc.mall.ui.mine.view.AddressListView
import kotlinx.android.synthetic.main.activity_address_list.*

class AddressListActivity : RefreshPlayActivity<AddressListPresenter, AddressVo, BaseViewHolder, AddressListAdapter>() ,AddressListView{



    internal var isBuy = false
    // Read-only view of dataList exposed to the click listeners.
    internal val addressList: List<AddressVo> get() = dataList
    private var needReload:Boolean=false

    override fun beforeInitView() {
        super.beforeInitView()
        // Here "param_common_data" carries the purchase flag, unlike the edit screen where the
        // same key carries an address.
        isBuy = intent.getBooleanExtra("param_common_data",false)
    }

    override fun createPresenter() {
        presenter=AddressListPresenter(this)
    }

    override fun getCenterTitle(): CharSequence {
        return "收货地址"
    }

    override fun initAdapter() {
        adapter = AddressListAdapter(dataList).also {
            it?.setOnItemClickListener(AddressItemClickListener(this@AddressListActivity))
            it?.setOnItemChildClickListener(AddressItemChildClickListener(this@AddressListActivity))
        }
    }

    override fun initData() {
        super.initData()
        tvAdd.setOnClickListener({editAddress(null)})
    }

    override fun onResume() {
        super.onResume()
        if (needReload){
            presenter.loadData()
            // The flag is cleared so later resumes that did not come from the editor do not
            // reload.
            needReload=false
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_address_list

    internal fun editAddress(vo:AddressVo?){
        needReload = true
        // isBuy is not passed on, so it defaults to false and the editor shows a toast rather than
        // returning a result.
        AddressEditActivity.start(this,vo)
    }

    companion object{
        fun createIntent(context: Context?,isBuy:Boolean):Intent{
            val intent = Intent(context,AddressListActivity::class.java)
            intent.putExtra("param_common_data",isBuy)
            return intent
        }
        fun start(context: Context?,isBuy:Boolean=false){
            context?.startActivity(createIntent(context,isBuy))
        }
    }

    // An unknown id gives null, indexOf returns -1, and nothing changes. Removing the last row
    // triggers a full refresh and the empty view instead of a toast.
    override fun removeAddress(addressId: Long) {
        val addressVo = dataList.firstOrNull { it.id==addressId }
        val pos = dataList.indexOf(addressVo)
        if (pos>=0){
            dataList.removeAt(pos)
            if(dataList.isEmpty()){
                adapter?.notifyDataSetChanged()
                showEmptyView(emptyImage, emptyText)
            }else{
                XCToast.show(this,"删除成功")
                adapter?.notifyItemRemoved(pos)
            }
        }
    }
}
