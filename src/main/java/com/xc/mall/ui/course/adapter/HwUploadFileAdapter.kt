/*
 * Lists homework files by name. The delete icon shows only when the list was built editable, and
 * taps on it or on the check-status text go to the adapter's child click listener.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.req.FileUploadReq

/**
 * The uploaded homework files; an editable list lets each one be deleted.
 */
class HwUploadFileAdapter(data: List<FileUploadReq>, private val editable: Boolean) :
    BaseQuickAdapter<FileUploadReq, BaseViewHolder>(R.layout.item_hw_upload_file, data) {

    override fun convert(helper: BaseViewHolder, item: FileUploadReq) {
        helper.setText(R.id.tvName, item.name)
                .setGone(R.id.img_delete, editable)
                .addOnClickListener(R.id.img_delete, R.id.tv_checkStatus)
    }
}
