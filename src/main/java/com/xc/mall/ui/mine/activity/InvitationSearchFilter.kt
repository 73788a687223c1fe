package com.xc.mall.ui.mine.activity

/**
 * A page of 我的邀请 that lists again for the search of the header; a null criterion is not used.
 */
interface InvitationSearchFilter {
    fun search(phone: String? = null, nickName: String? = null, startDate: String? = null, endDate: String? = null)
}
