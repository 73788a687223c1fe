/*
 * Binds one AtyFormVo into an application row: status, applicant name, phone, title and a circular
 * avatar. Which action buttons show depends on useStatus. The context comes from the adapter the
 * converter was built with.
 */
package com.xc.mall.ui.order.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.xclib.photo.PhotoLoader

internal class ApplyAtyItemConverter(private val adapter: ApplyAtyManageAdapter) : (BaseViewHolder, AtyFormVo) -> Unit {

    override fun invoke(helper: BaseViewHolder, item: AtyFormVo) {
        // The title is courseDesc, or productName when courseDesc is null or blank, followed by a
        // space and studyTimeDesc. The setGone flag for each button follows useStatus: tvDel and
        // tvConfirm on 1, tvEdit on 1 or 2, tvCode on 2. All four are registered for child clicks
        // either way.
        helper.setText(R.id.tvStatus, item.useStatusDesc)
                .setText(R.id.tvName, item.applicantName)
                .setText(R.id.tvPhone, item.contactCellphone)
                .setText(R.id.tvTitle, (if (item.courseDesc.isNullOrBlank()) item.productName else item.courseDesc)
                        + ' ' + item.studyTimeDesc)
                .setGone(R.id.tvDel, item.useStatus == 1)
                .setGone(R.id.tvEdit, item.useStatus == 1 || item.useStatus == 2)
                .setGone(R.id.tvConfirm, item.useStatus == 1)
                .setGone(R.id.tvCode, item.useStatus == 2)
                .addOnClickListener(R.id.tvDel)
                .addOnClickListener(R.id.tvEdit)
                .addOnClickListener(R.id.tvConfirm)
                .addOnClickListener(R.id.tvCode)
        PhotoLoader.load(context, helper.getView(R.id.ivAvatar), item.avatar, isCircle = true)
    }

    private val context: Context
        get() = adapter.context
}
