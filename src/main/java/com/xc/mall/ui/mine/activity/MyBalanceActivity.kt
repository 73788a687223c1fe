/*
 * Shows the account balance above a refreshable list of balance records, grouped under sticky year
 * headers. The balance first comes from the launching intent, or 0 when it is absent, and the
 * presenter may replace it later through onGetMyBalance. Each time data is added, dataAdded
 * rebuilds the shared decorations list that the sticky header decoration reads. A custom empty
 * layout replaces the default empty view.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.TitleDecorationBean
import com.xc.mall.bean.entity.BalanceVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.base.StickyHeaderDecoration
import com.xc.mall.ui.mine.adapter.MyBalanceAdapter
import com.xc.mall.ui.mine.presenter.MyBalancePresenter
import com.xc.mall.ui.mine.view.MyBalanceView
import com.xc.mall.util.AppUtils as PriceFormatter
import app.ui.common.TimeUtil as DateUtil
import kotlinx.android.synthetic.main.activity_my_balance.tvMoney

class MyBalanceActivity : RefreshLoadActivity<MyBalancePresenter, BalanceVo, BaseViewHolder,
        MyBalanceAdapter>(), MyBalanceView {

    companion object {
        fun start(con: Context?, balance: Long?) {
            con?.let {
                val intent = Intent(con, MyBalanceActivity::class.java)
                // With a null balance the extra is left out, so the screen starts by showing "0".
                if (balance != null) {
                    intent.putExtra("param_common_data", balance)
                }
                con.startActivity(intent)
            }
        }
    }

    override fun getCenterTitle() = "账户"

    /**
     * The decoration holds this same list instance, so clearing and refilling it in place updates
     * the headers without adding a new decoration.
     */
    private val decorations = mutableListOf<TitleDecorationBean>()

    override fun dataAdded() {
        decorations.clear()
        getDataList().forEachIndexed { index, balanceVo ->
            val title = DateUtil.convertTime(balanceVo.createdAt, patternDest = "yyyy年")

            // A record gets a header only when its year differs from the previous header. For
            // years A, A, B the headers sit at indices 0 and 2, and a year that returns after a
            // gap gets a second header.
            if (decorations.isEmpty() || decorations.last().txt != title) {
                decorations.add(TitleDecorationBean(index, txt = title))
            }
        }
    }

    override fun initAdapter() {

        setAdapter(MyBalanceAdapter(getDataList()))
        getRecyclerView().addItemDecoration(
            StickyHeaderDecoration(
                this,
                decorations,
                isTransition = true
            )
        )

        // Reads the extra with a default of 0 when the caller passed no balance.
        onGetMyBalance(intent.getLongExtra("param_common_data", 0))
    }

    override fun onGetMyBalance(balance: Long) {
        // Zero or negative amounts show a plain "0" instead of a formatted price.
        tvMoney.text =
            if (balance > 0) PriceFormatter.formatLongPrice(balance, false) else "0"
    }

    override fun createPresenter() = setPresenter(MyBalancePresenter(this))

    override fun getLayoutId() = R.layout.activity_my_balance
    override fun commonEmpty(res: Int, msg: CharSequence) {

        // The empty layout is inflated once and set on the adapter only when the adapter is not
        // already using it.
        if (getEmptyView() == null) {
            setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_my_balance, null))
        }

        if (getAdapter()?.emptyView != getEmptyView()) {
            getAdapter()?.setEmptyView(getEmptyView())
        }
    }


}
