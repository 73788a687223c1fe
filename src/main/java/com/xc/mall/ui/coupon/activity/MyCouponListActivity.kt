/*
 * Shows the user's coupons on two pages, unused and expired, each a CouponListFragment filtered by
 * a CouponStatus value. A tab strip and a ViewPager present the same two pages. Two listeners keep
 * them in step: picking a tab moves the pager, and swiping the pager moves the tab.
 */
package com.xc.mall.ui.coupon.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.R
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.coupon.CouponStatus
import com.xc.mall.ui.coupon.fragment.CouponListFragment
import com.xc.mall.ui.coupon.presenter.MyCouponPresenter
import com.xc.mall.ui.coupon.view.MyCouponView
import com.xc.xclib.base.BaseFragmentAdapter
import kotlinx.android.synthetic.main.activity_my_copon_list.*

class MyCouponListActivity : XCActivity<MyCouponPresenter>(), MyCouponView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MyCouponListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_copon_list

    override fun createPresenter() {
        presenter = MyCouponPresenter(this)
    }

    override fun initView() {
        initTitleBar(titleBar)
        vpContent.adapter =
            BaseFragmentAdapter(
                supportFragmentManager, listOf(
                    CouponListFragment.newInstance(CouponStatus.unused()),
                    CouponListFragment.newInstance(CouponStatus.expired())
                )
            )
        // Titles are given in the same order as the fragments, so tab index and page index match.
        // Both icon getters return 0 for every tab.
        tabLayout.setTabData(listOf("未使用", "已失效").mapTo(ArrayList<CustomTabEntity>()) {
            object : CustomTabEntity {
                override fun getTabTitle(): String = it

                override fun getTabSelectedIcon(): Int = 0

                override fun getTabUnselectedIcon(): Int = 0
            }
        })
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vpContent.currentItem = position
            }

            // Tapping the tab that is already selected does nothing.
            override fun onTabReselect(position: Int) {}
        })
        vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Mirrors onTabSelect, so the selected tab follows a swipe.
                tabLayout.currentTab = position
            }
        })
    }
}
