/*
 * Reruns the invite query when the header radio selection changes.
 */
package com.xc.mall.mine.invite

import android.widget.RadioGroup

/**
 * 切换筛选后重新加载列表
 */
internal class InviteFilterListener(val fragment: MyInviteUserFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The refresh indicator is turned on before the request starts.
        fragment.refreshLayout?.isRefreshing = true

        // Type is 1 when the filter button is checked and 0 otherwise.
        fragment.presenter.setSearchParams(type = if (fragment.filterRadioButton?.isChecked == true) 1 else 0)
        fragment.presenter.refresh()
    }

}
