/*
 * Creates a new shipping address or edits an existing one. beforeInitView reads an optional
 * AddressVo from the intent, and initView fills the form from it and wires up the listeners. The
 * save button stays disabled until name, phone and detail are non-blank and a location is marked
 * as chosen. Location picking goes through one lazily created CityDialog with an
 * AddressPickCallback, and save clicks go to AddressSaveClickListener. When the screen is opened
 * for a purchase, a newly added address is handed back to the caller as an activity result instead
 * of showing a toast.
 */
package com.xc.mall.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.common.XCToast
import com.xc.mall.R
import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.CityDialog
import com.xc.mall.ui.mine.presenter.AddressEditPresenter
import com.xc.mall.ui.mine.view.AddressEditView
import kotlinx.android.synthetic.main.activity_address_edit.*

class AddressEditActivity : XCActivity<AddressEditPresenter>(),AddressEditView {

    private var cityDialog: CityDialog? = null
    private var isBuy = false
    // Starts true only when an address arrives in the intent, since an existing address already
    // has province, city and area; refreshSaveButton requires it.
    internal var addressChecked=false
    internal lateinit var addressVo:AddressVo

    override fun beforeInitView() {
        super.beforeInitView()
        // With no extra, an empty AddressVo is used and addressChecked stays false; with one, the
        // extra is cast and marked as having a location.
        addressVo = intent.getSerializableExtra("param_common_data")?.let {
            addressChecked = true
            it as AddressVo
        } ?: AddressVo()
        isBuy = intent.getBooleanExtra(buyParamKey,false)
    }

    override fun createPresenter() {
        presenter = AddressEditPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_address_edit

    override fun initView() {
        initTitleBar(titleBar)
        etName.setText(addressVo.name)
        etPhone.setText(addressVo.mobile)
        etDetail.setText(addressVo.address)
        tvProvince.text = addressVo.province
        tvCity.text = addressVo.city
        tvArea.text = addressVo.area
        cbDefault.isChecked = addressVo.isDefault
        // Runs once after the fields are filled, because setText here happens before the watcher
        // is attached and so triggers no refresh.
        refreshSaveButton()

        rlProvince.setOnClickListener({showLocDialog(it)})
        rlCity.setOnClickListener({showLocDialog(it)})
        rlArea.setOnClickListener({showLocDialog(it)})

        // One watcher is shared by the three text fields, and only afterTextChanged does anything,
        // re-evaluating the button on each edit.
        val watcher = object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                refreshSaveButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        etName.addTextChangedListener(watcher)
        etPhone.addTextChangedListener(watcher)
        etDetail.addTextChangedListener(watcher)
        // Without a chosen location, a click opens the picker instead of saving.
        btnSave.setOnClickListener{
            if(!addressChecked){
                showLocDialog(it)
                return@setOnClickListener
            }else{
                AddressSaveClickListener(this).onClick(it)
            }
        }
    }



    // In purchase mode the server id is copied onto the local address and the whole object is
    // returned as RESULT_OK under "result_common_data"; the screen finishes in both branches.
    override fun onAddSuccess(id: Long) {
        if (isBuy){
            addressVo.id= id
            val intent = Intent()
            intent.putExtra("result_common_data",addressVo)
            setResult(Activity.RESULT_OK,intent)
        }else{
            XCToast.show(this,"保存成功")
        }
        finish()
    }

    override fun onUpdateSuccess() {
        XCToast.show(this,"更新成功")
        finish()
    }

    companion object{
        /**
         * The purchase flag uses its own key, while the address itself travels under
         * "param_common_data".
         */
        private var buyParamKey = "param_is_buy"

        /**
         * A null vo makes the editor start with an empty new address.
         */
        fun createIntent(context: Context?, vo: AddressVo?, isBuy:Boolean):Intent{
            val intent = Intent(context,AddressEditActivity::class.java)
            intent.putExtra("param_common_data",vo)
            intent.putExtra(buyParamKey,isBuy)
            return intent
        }
        fun start(context: Context?,vo: AddressVo?, isBuy:Boolean=false){
            context?.startActivity(createIntent(context,vo,isBuy))
        }
    }


    internal fun isNameValid():Boolean{
        return !etName.text.toString().trim().isNullOrBlank()
    }

    internal fun isPhoneValid():Boolean{
        return !etPhone.text.toString().trim().isNullOrBlank()
    }

    internal fun isDetailValid():Boolean{
        return !etDetail.text.toString().trim().isNullOrBlank()
    }

    // For example, name and phone filled but detail "   " trims to blank, so the button is
    // disabled.
    internal fun refreshSaveButton(){
        btnSave.isEnabled =  isNameValid() && isPhoneValid() && isDetailValid() && addressChecked
    }

    // The dialog is built once and reused; a click while it is already showing does nothing.
    fun showLocDialog(v:View){
        if(cityDialog!=null){
            if(cityDialog!!.isShowing){

            }else{
                cityDialog!!.show()
            }
        }else{
            cityDialog=CityDialog(this, AddressPickCallback(this), true)
            cityDialog?.show()

        }
    }

}
