/*
 * Shows books in a three-column grid, with an integer type from the start intent choosing the
 * titles and labels; 5 is the default and 6 is handled separately. A header inflated into the main
 * adapter holds a second grid that onHeadData fills. The main list is paged by the
 * RefreshLoadActivity base through AllEbookPresenter. Each source reports an empty result through
 * allEmpty, and the shared empty view appears only after both are empty on the first page.
 * onRefresh resets that count.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.course.view.AllEbookView
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.EbookAdapter
import com.xc.mall.ui.course.presenter.AllEbookPresenter

class AllEbookActivity : RefreshLoadActivity<AllEbookPresenter, GoodVo, BaseViewHolder, EbookAdapter>(), AllEbookView {

    companion object {

        /**
         * Does nothing when context is null. The type travels as the "param_common_data" extra,
         * and beforeInitView reads it back with the same default of 5.
         */
        fun start(context: Context?, type: Int = 5) {
            if (context != null) {
                val intent = Intent(context, AllEbookActivity::class.java)
                intent.putExtra("param_common_data", type)
                context.startActivity(intent)
            }
        }
    }

    private var clHot: View? = null
    private var clHead: View? = null
    private var line2: View? = null
    private var rcvHeader: RecyclerView? = null
    private var adapter2: EbookAdapter? = null
    /**
     * Counts empty results from the header and the main list since the last refresh.
     */
    private var loadCount = 0
    private val newBooks = mutableListOf<GoodVo>()
    /**
     * Set from the intent in beforeInitView. It drives the title, the header labels, the empty
     * text and getCourseType.
     */
    private var type = 5

    private fun addHeader() {
        val head = LayoutInflater.from(this).inflate(R.layout.header_all_ebook, null)
        clHot = head.findViewById(R.id.clHot)
        clHead = head.findViewById(R.id.clHead)
        line2 = head.findViewById(R.id.line2)
        rcvHeader = head.findViewById(R.id.rcvHeader)
        // The header grid works on newBooks, so onHeadData updates it by changing that list in
        // place.
        adapter2 = EbookAdapter(newBooks)
        rcvHeader?.layoutManager = GridLayoutManager(this, 3)
        rcvHeader?.adapter = adapter2
        adapter2?.setOnItemClickListener(AllEbookItemClickListener(this))

        // Type 5 and type 6 each get their own label, and every other value falls back to a shared
        // label.
        head.findViewById<TextView>(R.id.tvNew)?.let {
            it.text = when (type) {
                5 -> "新书上架"
                6 -> "新书抢鲜"
                else -> "书苑"
            }
        }

        head.findViewById<TextView>(R.id.tvHot)?.let {
            it.text = when (type) {
                5 -> "热销书籍"
                6 -> "全部听书"
                else -> "书苑"
            }
        }

        adapter?.addHeaderView(head)
    }

    // Shows the empty view only once both the header list and the main list came back empty
    private fun allEmpty() {
        loadCount++
        if (loadCount == 2 && presenter.isFirstPage()) {
            showEmptyView(getDataEmptyRes(), getEmptyStr())
            setEmptyBtn(emptyView?.findViewById(R.id.btnGo))
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Lets both sources count toward the empty view again after a refresh.
        loadCount = 0
    }

    override fun setRefreshLayoutStyle() {
        super.setRefreshLayoutStyle()
        refreshLayout.setBackgroundColor(Color.WHITE)
    }

    override fun beforeInitView() {
        super.beforeInitView()
        type = intent.getIntExtra("param_common_data", 5)
    }

    override fun createPresenter() {
        presenter = AllEbookPresenter(this)
    }

    override fun getCourseType(): Int = type

    override fun onHeadData(list: List<GoodVo>?) {
        // An empty header hides its title, divider and grid, and counts as one of the two empty
        // results.
        if (list.isNullOrEmpty()) {
            clHead?.visibility = View.GONE
            line2?.visibility = View.GONE
            rcvHeader?.visibility = View.GONE
            allEmpty()
        } else {
            newBooks.clear()
            adapter2?.notifyDataSetChanged()
            newBooks.addAll(list)
            adapter2?.notifyDataSetChanged()
            clHead?.visibility = View.VISIBLE
            line2?.visibility = View.VISIBLE
            rcvHeader?.visibility = View.VISIBLE
        }
    }

    override fun getCenterTitle(): CharSequence {
        return when (type) {
            5 -> "电子书"
            6 -> "听书"
            else -> "书苑"
        }
    }

    override fun getEmptyStr(): CharSequence {
        // Type 6 uses the audiobook word in both places, and every other type uses the ebook word.
        return "还没有任何${if (type == 6) {
            "听书"
        } else {
            "电子书"
        }}\n去发现页面找找感兴趣的${if (type == 6) {
            "听书"
        } else {
            "电子书"
        }}吧"
    }

    override fun getDataEmptyRes(): Int = R.mipmap.ic_empty_home_order

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    /**
     * The main adapter works on dataList from the base class and has its own click listener,
     * separate from the header grid's.
     */
    override fun initAdapter() {
        adapter = EbookAdapter(dataList)
        adapter?.setOnItemClickListener(AllEbookItemClickAlt(this))
        // addHeader attaches the header through adapter?.addHeaderView, so it must run after
        // adapter is assigned.
        addHeader()
        // Keeps the header visible together with the empty view, so the header grid can still show
        // when the main list is empty.
        adapter?.setHeaderAndEmpty(true)
    }

    override fun onListComing(datas: MutableList<GoodVo>) {
        // Shows the hot section again when the main list has data, undoing the hiding done in
        // handleEmpty.
        clHot?.visibility = View.VISIBLE
        super.onListComing(datas)
    }

    override fun handleEmpty() {
        // On the first page, an empty result clears the list, hides the hot section and counts
        // toward allEmpty. On later pages, loadMoreEnd marks the end of paging.
        if (presenter.isFirstPage()) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            clHot?.visibility = View.GONE
            allEmpty()
        } else {
            adapter?.loadMoreEnd()
        }
        // Stops the refresh indicator in both branches.
        refreshLayout.isRefreshing = false
    }

    override fun setEmptyBtn(button: Button?) {
        button?.visibility = View.VISIBLE
        button?.text = "去发现"
        button?.setOnClickListener(AllEbookCloseListener(this))
    }
}
