/*
 * Shows the end-of-broadcast summary for a live push: the current user's name and avatar, a viewer
 * count and the length of the session. The viewer count arrives two ways: start passes one as an
 * extra that initView shows at once, and onLiveLogPeopleNum later replaces it with the number the
 * presenter fetches for the same record id. The session length is read from LiveTimeRecorder under
 * that id. initView calls getPresenter, so the presenter set in createPresenter must already exist
 * by then.
 */
package com.xc.mall.ui.live.activity

import android.content.Context
import android.content.Intent
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLivePeopleNum
import com.xc.mall.utils.LivePushCache as LiveTimeRecorder
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.live.presenter.LivingPushEndPresenter
import com.xc.mall.ui.live.view.LivingPushEndView
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import user.session.UserSession
import app.ui.common.TimeUtil as DateUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_living_push_end.*

class LivingPushEndActivity : XCActivity<LivingPushEndPresenter>(), LivingPushEndView {
    companion object {
        /**
         * Does nothing when ctx is null. The extra keys must match the ones initView reads.
         */
        fun start(ctx: Context?, lessonRecordId: Long?, count: Int) {
            if (ctx != null) {
                ctx.startActivity(Intent(ctx, LivingPushEndActivity::class.java)
                        .putExtra("param_id", lessonRecordId)
                        .putExtra("param_common_data", count))
            }
        }
    }

    // Presenter callback that replaces the provisional count from the extra with totalDataNUmber.
    override fun onLiveLogPeopleNum(t: CourseLivePeopleNum) {
        tvNum.text = t.totalDataNUmber.toString()
    }

    override fun beforeInitView() {
        ImmersionBar.with(this).apply {
            // Hides both the status and navigation bars for this full-screen summary.
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_living_push_end

    override fun createPresenter() {
        setPresenter(LivingPushEndPresenter(this))
    }

    override fun initView() {
        tvName.text = UserSession.user?.name
        ImageLoader.load(this, ivAvatar, UserSession.user?.avatar, true, R.drawable.default_avatar)
        // The same avatar also fills the background image.
        ImageLoader.load(this, ivBg, UserSession.user?.avatar)
        // Shows the count passed to start right away; it is 0 when the extra is missing.
        tvNum.text = intent.getIntExtra("param_common_data", 0).toString()
        val id = intent.getLongExtra("param_id", 0L)
        // The server request and the local duration lookup are keyed by the same record id.
        if (id >= 0) {
            getPresenter().getLiveLogPeopleNum(id)
            val course = LiveTimeRecorder.getTime(id)
            tvTime.text = DateUtil.formatDuration(course)
        }

        btnBack.setOnClickListener { finish() }
    }
}
