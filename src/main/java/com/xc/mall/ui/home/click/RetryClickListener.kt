/*
 * Each click asks the fragment's presenter to load its data again.
 */
package com.xc.mall.ui.home.click

import android.view.View

//重新加载
class RetryClickListener(private val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getPresenter().loadData()
    }

}
