package com.xc.mall.ui.mine.activity

import android.view.View

class MyVipRefreshClickListener(private val activity: MyVipActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        
        // Delegates to interceptVipClick; no data reload happens here.
        activity.interceptVipClick(MyVipLoadCallback(activity))
    }
}
