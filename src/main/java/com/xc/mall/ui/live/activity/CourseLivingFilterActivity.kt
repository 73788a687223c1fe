package com.xc.mall.ui.live.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.live.presenter.CourseLivingFilterPresenter
import com.xc.mall.ui.live.view.CourseLivingFilterView
import network.api.ApiException

/**
 * The live room's door: the room's password, or why the user may not come in (removed, not
 * bought). Once let in, the room opens with this visit's log id.
 */
class CourseLivingFilterActivity : XCActivity<CourseLivingFilterPresenter>(), CourseLivingFilterView {

    companion object {
        /** The user comes from the room itself. */
        const val ALREADY = 1

        /** With autoEnter the door is tried at once (no password); otherwise it waits for one. */
        fun start(context: Context?, goodId: Long?, type: Int, autoEnter: Boolean = true) {
            context?.startActivity(Intent(context, CourseLivingFilterActivity::class.java)
                .putExtra("param_good_id", goodId)
                .putExtra("param_type", type)
                .putExtra("param_auto_enter", autoEnter))
        }
    }

    private var good: NewGood? = null

    override fun getLayoutId() = R.layout.activity_course_living_filter

    override fun createPresenter() {
        presenter = CourseLivingFilterPresenter(this)
    }

    override fun initView() {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnEnter).setOnClickListener {
            presenter.enterLive(good?.courseLive?.id, findViewById<EditText>(R.id.etPassword).text.toString())
        }
        presenter.getGoodDetail(intent.getLongExtra("param_good_id", 0L))
    }

    override fun onGoodDetail(good: NewGood) {
        this.good = good
        findViewById<TextView>(R.id.tvName).text = good.name
        if (intent.getBooleanExtra("param_auto_enter", true)) presenter.enterLive(good.courseLive?.id)
    }

    override fun showError(e: ApiException) {
        findViewById<TextView>(R.id.tvError).text = e.message
    }

    override fun onEnterLive(live: LiveVo) {
        CourseLivingNewActivity.start(this, good = good, id = live.logId)
        finish()
    }
}
