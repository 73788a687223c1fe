/*
 * Shows the learning page: a paged goods list from the refresh/load base class, with a header
 * listing the user's study plans above it. createAdapter builds the goods adapter and then
 * attaches the header. i2Fresh asks the presenter for both sets of data, and the presenter answers
 * through showStudyPlans or showEmptyPlans, which fill or hide the header. Tapping a plan opens
 * its plan page after a login check, and tapping a goods item opens its detail page.
 */
package com.xc.mall.ui.studyplan

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.home.adapter.HomeStudyPlanAdapter
import com.xc.mall.ui.home.adapter.StudyPlanAdapter
import com.xc.mall.ui.home.presenter.HomeStudyPlanPresenter
import com.xc.mall.ui.home.view.HomeStudyPlanView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.UrlRouter

class HomeStudyPlanActivity : BaseRefreshLoadActivity<HomeStudyPlanPresenter, GoodVo, BaseViewHolder, HomeStudyPlanAdapter>(),HomeStudyPlanView,IRefresh {

    companion object

    /**
     * Cleared and refilled in place, never reassigned, because this is the list handed to
     * StudyPlanAdapter in initHeader.
     */
    private val studyPlans = mutableListOf<StudyPlanVo>()

    private var studyAdapter: StudyPlanAdapter? = null
    private var rcvHeader : RecyclerView? = null
    private var tvPlan0 : View? = null
    private var tvPlan1 : View? = null

    private fun initHeader(){
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_home_study, null)

        rcvHeader = headerView.findViewById(R.id.rcvHeader)
        tvPlan0 = headerView.findViewById(R.id.tvPlan0)
        tvPlan1 = headerView.findViewById(R.id.tvPlan1)
        rcvHeader?.layoutManager = LinearLayoutManager(this)
        studyAdapter = StudyPlanAdapter(studyPlans)
        rcvHeader?.adapter = studyAdapter
        // The position indexes studyPlans directly, and the plan page opens only once
        // AppUtils.requireLogin runs the block.
        studyAdapter?.setOnItemClickListener { _, _, position ->
            AppUtils.requireLogin( {
                StudyPlanListActivity.start(this, studyPlans[position].id)
            }, this)
        }
        // Needs adapter to be set already, which is why createAdapter calls initHeader after
        // creating it; with a null adapter the header would be dropped without notice.
        adapter?.addHeaderView(headerView)
    }

    override fun initView() {
        presenter = HomeStudyPlanPresenter(this)
    }

    override fun showStudyPlans(list: List<StudyPlanVo>) {
        // An empty result only hides the header views and leaves earlier plans in studyPlans.
        if (list.isEmpty()){
            showEmptyPlans()
        }else{
            studyPlans.clear()
            studyAdapter?.notifyDataSetChanged()
            studyPlans.addAll(list)
            studyAdapter?.notifyDataSetChanged()

            rcvHeader?.visibility = View.VISIBLE
            tvPlan0?.visibility = View.VISIBLE
            tvPlan1?.visibility = View.VISIBLE
        }
    }

    override fun showEmptyPlans() {
        rcvHeader?.visibility = View.GONE
        tvPlan0?.visibility = View.GONE
        tvPlan1?.visibility = View.GONE
    }

    override fun i2Fresh() {
        presenter.loadData()
        presenter.getMainCourseProgress()
    }

    override fun getEmptyText(): String {
        return "暂无学习记录"
    }

    override fun createAdapter() {
        adapter = HomeStudyPlanAdapter(dataList)
        // Keeps the plans header shown even while the empty view with the getEmptyText message is
        // displayed.
        adapter?.setHeaderAndEmpty(true)
        initHeader()

        //商品点击
        adapter?.setOnItemClickListener { _, _, position ->
            UrlRouter.openGoodsDetail(this, dataList[position].id)
        }
    }

    /**
     * 自定义title文本
     */
    override fun getCenterTitle(): CharSequence = "学习"


}
