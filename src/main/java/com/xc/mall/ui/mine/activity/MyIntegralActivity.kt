/*
 * Shows the user's points screen. The count passed to start is shown first, and onMyInfo later
 * replaces it with the user's integrals and today's earned points. initView asks the presenter for
 * points, then fills the RecyclerView with a fixed list of five task rows. Row clicks go to
 * MyIntegralItemClickListener.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.mall.R
import com.xc.mall.bean.custome.IntegralTaskVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.mine.adapter.MyIntegralTaskAdaper
import com.xc.mall.ui.mine.presenter.MyIntegralPresenter
import com.xc.mall.ui.mine.view.MyIntegralView
import com.xc.mall.util.homeUrl
import kotlinx.android.synthetic.main.activity_my_integral.*

/**
 * 我的积分
 */
class MyIntegralActivity : XCActivity<MyIntegralPresenter>(), MyIntegralView {

    // Set only in initView, so reading it before initView runs throws.
    internal lateinit var data: List<IntegralTaskVo>
    private lateinit var adapter: MyIntegralTaskAdaper

    override fun getLayoutId(): Int = R.layout.activity_my_integral

    override fun createPresenter() {
        setPresenter(MyIntegralPresenter(this))
    }

    override fun initView() {
        initTitleBar(titleBar)

        presenter.getIntegral()

        // The five tasks are in a fixed order, and only the sign and download rows get true as the
        // second argument.
        data = arrayListOf(IntegralTaskVo(IntegralTaskVo.TYPE_SIGN, true), IntegralTaskVo(IntegralTaskVo.TYPE_INVITE_VIP, false), IntegralTaskVo(IntegralTaskVo.TYPE_DOWNLOAD, true),
                IntegralTaskVo(IntegralTaskVo.TYPE_INVITE_USER, false), IntegralTaskVo(IntegralTaskVo.TYPE_CONSUME, false))
        rcvContent.layoutManager = LinearLayoutManager(this)
        adapter = MyIntegralTaskAdaper(data)
        rcvContent.adapter = adapter

        adapter.setOnItemClickListener(MyIntegralItemClickListener(this))

        // Shows 0 when the extra is absent, and stays until onMyInfo overwrites it.
        tvIntegral.text = intent.getIntExtra("param_common_data", 0).toString()

        showApiError(ShareEntity(url = homeUrl()))
    }

    override fun onMyInfo(userVo: UserVo) {
        tvIntegral.text = userVo.integrals.toString()
        tvTodayIntegral.text = "今日获得${ userVo.todayIntegrals }积分"
    }

    companion object {

        fun start(context: Context?, integral: Int?) {
            if (context != null) {
                val intent = Intent(context, MyIntegralActivity::class.java)
                // A null integral is stored as 0, so the screen opens showing "0".
                intent.putExtra("param_common_data", integral ?: 0)
                context.startActivity(intent)
            }
        }

    }
    
}
