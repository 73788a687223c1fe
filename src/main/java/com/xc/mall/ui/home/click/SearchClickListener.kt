/*
 * Opens goods search from the find page with the activity transition animation turned off.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.home.SearchGoodActivity

class SearchClickListener(private val fragment: HomeFindFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        SearchGoodActivity.start(fragment.activity)
        fragment.activity?.overridePendingTransition(0, 0)
    }
}
