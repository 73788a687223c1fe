/*
 * Shows a vendor's goods as a refreshable, paged list, which a row of child tag tabs can filter.
 * onCreate reads the vendor id and tag from the arguments that newInstance writes. initAdapter
 * then shows or hides the tab row and wires the tag and item click listeners. goodsGroupId and
 * currentId give the view interface the vendor id and the selected tag id. VendorTagClickListener
 * changes curPos and refreshes, which changes currentId. handleDatas adds a title header on the
 * first page when the tag id equals VendorTagVo.EMPTY.
 */
package com.xc.mall.ui.home.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.ui.base.RefreshLoadFragment
import com.xc.mall.ui.home.adapter.HomeFindAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.ui.home.adapter.VendorHeadTagAdapter
import com.xc.mall.ui.home.presenter.VendorGoodPresenter
import com.xc.mall.ui.home.view.HomeSettingView as VendorGoodView

class VendorGoodFragment : RefreshLoadFragment<VendorGoodPresenter, HomeFindEntity, BaseViewHolder, HomeFindAdapter>(), VendorGoodView {
    private var vendorId: Long = 0
    private var tabTagVo: VendorTagVo? = null

    private var header: View? = null

    override val goodsGroupId: Long get() {
        return vendorId
    }

    override val currentId get() = getTabTagId()

    /**
     * With no child tags, the top tag's own id is used; otherwise the id of the child at curPos.
     * For example, three children and curPos 1 give the second child's id. When children exist,
     * this needs initAdapter to have set curPos first.
     */
    fun getTabTagId(): Long? {
        if (tabTagVo?.childTabTagList.isNullOrEmpty()) {
            return tabTagVo?.id
        }
        return tabTagVo?.childTabTagList?.get(curPos)?.id
    }

    /**
     * 初始化参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vendorId = arguments?.getLong(vendorIdKey) ?: 0L
        // The cast throws if the tag argument is absent, so the fragment has to be created through
        // newInstance.
        tabTagVo = arguments?.getSerializable(tagIdKey) as VendorTagVo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vendor_good
    }

    override fun createPresenter() {
        presenter = VendorGoodPresenter(this)
    }

    /**
     * Index of the selected child tab; -1 means none is chosen yet, and initAdapter sets it to 0
     * the first time.
     */
    internal var curPos = -1

    override fun initAdapter() {
        if (tabTagVo?.childTabTagList.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(ViewIds.rcvTab)?.visibility = View.GONE
            requireView().findViewById<View>(ViewIds.view0)?.visibility = View.GONE
        }else{
            requireView().findViewById<RecyclerView>(ViewIds.rcvTab)?.visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.view0)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rcvTab)?.layoutManager = FlexboxLayoutManager(context)
            val list = tabTagVo?.childTabTagList!!
            val tabAdapter = VendorHeadTagAdapter(list)
            // Only the first setup picks and marks tab 0; later calls keep the tab that
            // VendorTagClickListener chose.
            if (curPos < 0) {
                curPos = 0
                list[curPos].active = true
            }
            requireView().findViewById<RecyclerView>(ViewIds.rcvTab)?.adapter = tabAdapter
            tabAdapter.setOnItemClickListener(VendorTagClickListener(this, list, tabAdapter))
        }
        mAdapter = HomeFindAdapter(getDataList())
        mAdapter?.setOnItemClickListener(VendorGoodItemClickListener(this))
    }

    override fun handleDatas(list: MutableList<HomeFindEntity>) {
        super.handleDatas(list)
        if (presenter!!.isFirstPage() && getTabTagId() == VendorTagVo.EMPTY) {
            val activity = context
            if (activity != null) {
                if (header == null) {
                    header = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_header_home_find_title, null)
                    header?.findViewById<TextView>(R.id.tvTitle)?.text = "精选推荐"
                    header?.findViewById<View>(R.id.line0)?.visibility = View.GONE
                }
                // Removing first keeps the single cached header from being added twice across
                // repeated first-page loads.
                mAdapter?.removeHeaderView(header)
                mAdapter?.addHeaderView(header)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it makes the next view creation inflate a new header instead of reusing this
        // one.
        header = null
    }

    override fun getDataEmptyRes(): Int {
        return R.mipmap.ic_empty_home_order
    }

    override fun getEmptyStr(): CharSequence {
        return "敬请期待"
    }

    companion object {
        private var vendorIdKey: String = "param_vendor_id"
        private var tagIdKey: String = "param_tag_id"
        fun newInstance(id: Long, vendorTagVo: VendorTagVo): VendorGoodFragment {
            val fragment = VendorGoodFragment()
            val args = Bundle()
            args.putLong(vendorIdKey, id)
            args.putSerializable(tagIdKey, vendorTagVo)
            fragment.arguments = args
            return fragment
        }

    }
}
