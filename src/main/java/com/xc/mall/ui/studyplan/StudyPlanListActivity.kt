/*
 * Shows one study plan: a header with the user's avatar, VIP badge, medal and, for plans of type
 * 2, a row of level names with a progress marker, above the plan's courses. start launches it with
 * the plan id as an extra. initView creates the presenter and asks it for that plan's summary, and
 * createAdapter builds the course adapter together with the header. The presenter then calls
 * showStudyCourse, which stores the summary and fills the header views from it.
 */
package com.xc.mall.ui.studyplan

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.PlanCourseVo
import com.xc.mall.bean.entity.StudyCourseVo
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.studyplan.adapter.StudyPlanAdapter
import com.xc.mall.ui.studyplan.presenter.StudyPlanHeaderHonorAdapter
import com.xc.mall.ui.studyplan.presenter.StudyPlanListPresenter
import com.xc.mall.ui.studyplan.view.StudyPlanView
import com.xc.xclib.photo.PhotoLoader
import user.session.UserSession

/**
 * 学习计划列表
 *
 */
class StudyPlanListActivity : BaseRefreshLoadActivity<StudyPlanListPresenter, PlanCourseVo, BaseViewHolder, StudyPlanAdapter>(), StudyPlanView {

    companion object {

        /**
         * 启动
         */
        fun start(activity: Context?, studyPlan: Long?) {
            if (activity==null) return
            val i = Intent(activity, StudyPlanListActivity::class.java)
            // The key must match the one read in initView, where a missing id falls back to 1.
            i.putExtra("param_common_data", studyPlan)
            activity.startActivity(i)
        }
    }

    private var ivVipLogo: ImageView? = null
    private var ivAvatar: ImageView? = null
    private var ivMedal: ImageView? = null
    private var tvMedal : TextView? = null
    private var tvName : TextView? = null
    private var progressBar : ProgressBar?=null
    private var ivPerson : ImageView?=null
    private var rcvHonors: RecyclerView?=null

    private val honors = mutableListOf<String>()
    private var honorsAdapter: StudyPlanHeaderHonorAdapter?=null

    /**
     * The last summary passed to showStudyCourse, null until the first one arrives.
     */
    internal var studyCourseVo : StudyCourseVo?=null

    override fun initView() {
        presenter = StudyPlanListPresenter(this)
        presenter.loadStudyCourse(intent.getLongExtra("param_common_data",1L))  //学习计划id
    }

    override fun createAdapter() {
        adapter = StudyPlanAdapter(dataList)
        // Runs right after the adapter exists, because addHeader attaches its view through
        // adapter.
        addHeader()
        adapter?.setHeaderAndEmpty(true)
        adapter?.setOnItemClickListener(StudyPlanItemClickListener(this))
    }

    private fun addHeader(){
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_stydy_plan_list, null)
        ivVipLogo = headerView.findViewById(R.id.ivVipLogo)
        ivAvatar = headerView.findViewById(R.id.ivAvatar)
        ivMedal = headerView.findViewById(R.id.ivMedal)
        tvMedal = headerView.findViewById(R.id.tvMedal)
        tvName = headerView.findViewById(R.id.tvName)
        progressBar = headerView.findViewById(R.id.progressBar)
        rcvHonors = headerView.findViewById(R.id.rcvHonors)
        ivPerson = headerView.findViewById(R.id.ivPerson)

        rcvHonors?.apply {

            // Turns off the honors list's own nested scrolling so it does not compete with the
            // outer course list.
            ViewCompat.setNestedScrollingEnabled(this,false)
        }
        honorsAdapter = StudyPlanHeaderHonorAdapter(honors)
        rcvHonors?.adapter = honorsAdapter


        adapter?.addHeaderView(headerView)
    }

    override fun showStudyCourse(studyCourseVo: StudyCourseVo) {
        this.studyCourseVo = studyCourseVo

        getTitleBar()?.setCenterTitle(studyCourseVo.pName)

        if (studyCourseVo.isVip) {
            this.ivVipLogo?.setImageResource(R.mipmap.iv_logo_vip_opened)
        }else{
            this.ivVipLogo?.setImageResource(R.mipmap.iv_logo_vip_noopen)
        }

        this.ivAvatar?.let {
            PhotoLoader.load(this,it,studyCourseVo.avatar, isCircle = true)
        }
        this.ivMedal?.let {
            val url = if (studyCourseVo.isLit==1) studyCourseVo.logoUrl else studyCourseVo.logoUrlGray
            PhotoLoader.load(this,it,url)
        }

        this.tvMedal?.text = studyCourseVo.honorName

        // Uses the logged-in user's name from UserSession when the nickname is null or blank.
        this.tvName?.text = if (studyCourseVo.nickname.isNullOrBlank()) UserSession.instance.user?.name else studyCourseVo.nickname

        // Elvis binds tighter than >, so this means plan type 2 with at least one course;
        // otherwise the level row is hidden.
        if (studyCourseVo.planType== 2 && studyCourseVo.courseVoList?.size?:0 > 0){
            this.progressBar?.visibility = View.VISIBLE
            this.rcvHonors?.visibility = View.VISIBLE
            this.ivPerson?.visibility = View.VISIBLE

            // Refilled in place for honorsAdapter; courses with a null levelName are skipped, so
            // honors can be shorter than courseVoList.
            honors.clear()
            honorsAdapter?.notifyDataSetChanged()
            studyCourseVo.courseVoList?.forEach {
                it.levelName?.let { name-> honors.add(name) }
            }
            // One column per level name, with at least 1 because GridLayoutManager rejects a
            // smaller span count; four names give four equal columns.
            this.rcvHonors?.layoutManager = GridLayoutManager(this, honors.size.coerceAtLeast(1))
            this.honorsAdapter?.notifyDataSetChanged()

            this.ivPerson?.let {
                // The cast needs ivPerson to sit directly in a ConstraintLayout, or it throws
                // ClassCastException.
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                // Places the marker at levelNo out of the course count: levelNo 2 of 4 courses
                // gives bias 0.5, halfway along.
                layoutParams.horizontalBias = studyCourseVo.levelNo / (studyCourseVo.courseVoList?.size?:1).toFloat()

                // The bar gets the same fraction as a truncated percentage: 1 of 3 gives 0.333 and
                // progress 33, and 0 is raised to 1.
                var progress =  (layoutParams.horizontalBias*100).toInt()
                if (progress<=0) progress = 1

                progressBar?.progress =progress

            }
        }else{
            this.progressBar?.visibility = View.GONE
            this.rcvHonors?.visibility = View.GONE
            this.ivPerson?.visibility = View.GONE
        }
    }

}
