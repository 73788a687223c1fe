/*
 * Shows a course good's web detail and, for audio/video and ebook types, a lesson or chapter list.
 * The good arrives through newInstance arguments and is rendered in fetchData; later goods arrive
 * through setNewGood, and both paths go through setGoodData. Each adapter is created once, its
 * click listener is attached then, and it is refilled on every update. Audio taps lead to
 * play2Detail, which drives MediaManager and the parent activity's transport controls before
 * opening a player screen. Chapter taps lead to watchChapter, which opens the reader.
 */
package com.xc.mall.course.click

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.common.LogUtil
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.XCFragment
import com.xc.mall.ui.base.presenter.EmptyPresenter
import com.xc.mall.ui.course.activity.CoursePlayVideoActivity
import com.xc.mall.ui.course.activity.CoursePlayingAudioActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.course.activity.ReadEBookActivity
import com.xc.mall.ui.course.adapter.CourseAudioAdapter
import com.xc.mall.ui.course.adapter.CourseEbookChapterAdapter
import com.xc.mall.util.WebUtils
import kotlinx.android.synthetic.main.fragment_online_video.*

class OnlineVideoFragment : XCFragment<EmptyPresenter>(), ISetGood {
    // Current good; replaced on each non-null setGoodData call.
    internal var good: NewGood? = null
    // Last detail loaded into the WebView, so the page reloads only when the detail changes.
    private var lastDetail: String? = null
    private var audioAdapter: CourseAudioAdapter? = null
    private var chapterAdapter: CourseEbookChapterAdapter? = null

    init {
        userVisibleHint = true
    }

    override fun createPresenter() {
        mPresenter = EmptyPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_online_video
    }

    override fun initView() {
        // The arguments must hold a NewGood under "param_common_data", which newInstance puts
        // there.
        good = arguments?.getSerializable("param_common_data") as NewGood
        WebUtils.configureWebView(webView)
        ViewCompat.setNestedScrollingEnabled(webView, false)
        webView.jumpHttp = true
        webView.jumpMall = true
        rcvVideo.layoutManager = LinearLayoutManager(context)
        ViewCompat.setNestedScrollingEnabled(rcvVideo, false)
    }

    override fun fetchData() {
        setGoodData(good)
    }

    // Marks the lesson currently playing; nothing happens before the audio adapter exists.
    fun notifyItemAdapter(id: String?) {
        audioAdapter?.setPlayingId(id)
        audioAdapter?.notifyDataSetChanged()
    }

    private fun setGoodData(inst: NewGood?) {
        // A null good leaves the screen unchanged.
        if (inst == null) return
        good = inst
        if (inst.detail != lastDetail) {
            lastDetail = inst.detail
            WebUtils.loadUrl(webView, inst.detail)
        }
        when (inst.courseType) {
            // Types 1, 2 and 6 show audio lessons; for example, good id 42 gives lesson index 3
            // the mediaId "42000003".
            1, 2, 6 -> {
                tvCourseNum.text = "共${inst.audioCount}节课"
                // 媒体 ID 由商品 ID 与六位序号拼接而成
                inst.courseAudioVoList?.forEachIndexed { index, item ->
                    item.mediaId = inst.id.toString() + String.format("%06d", index)
                }
                // The listener is attached only when the adapter is first made; later updates
                // reuse both.
                if (audioAdapter == null) {
                    audioAdapter = CourseAudioAdapter()
                    addItemClickListener()
                }
                // The listen flag and course type are passed again on every update because a new
                // good may change them.
                audioAdapter?.setListen(inst.isListen)
                audioAdapter?.setCourseType(inst.courseType)
                rcvVideo.adapter = audioAdapter
                audioAdapter?.setNewData(inst.courseAudioVoList)
                audioAdapter?.notifyDataSetChanged()
                rlCourseList?.visibility = View.VISIBLE
            }
            // Type 5 shows ebook chapters and blanks the lesson count; any other type leaves the
            // list area as it was.
            5 -> {
                tvCourseHint.text = "书籍目录"
                tvCourseNum.text = ""
                if (chapterAdapter == null) {
                    chapterAdapter = CourseEbookChapterAdapter()
                    addItemClickListener()
                }
                chapterAdapter?.setListen(inst.isListen)
                rcvVideo.adapter = chapterAdapter
                chapterAdapter?.setNewData(inst.courseChapterList)
                chapterAdapter?.notifyDataSetChanged()
                rlCourseList?.visibility = View.VISIBLE
            }
        }
    }

    // Sets listeners on whichever adapters exist at call time, which is why it runs right after
    // each adapter is created.
    private fun addItemClickListener() {
        audioAdapter?.setOnItemClickListener(AudioItemClickListener(this))
        val chapterClictListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
            val data = chapterAdapter?.data?.get(position)
            // The chapter id is passed to watchChapter, which ignores a null id.
            watchChapter(data?.id, view)
        }
        chapterAdapter?.setOnItemClickListener(chapterClictListener)
    }

    // Null when the host is not a GoodDetailActivity, so every call made through it is skipped.
    internal val parentActivity: GoodDetailActivity?
        get() = with(activity) {
            if (this is GoodDetailActivity) this
            else null
        }

    // If the tapped id is already the loaded media, playback resumes unless it is buffering or
    // playing; any other id is started with playFromMediaId. The video screen opens for course
    // type 2, and the audio screen opens for every other type.
    internal fun play2Detail(id: String?, view: View) {
        if (id == null) return
        // Without a GoodDetailActivity host, refreshMedia is taken as false.
        MediaManager.setGood(good, parentActivity?.refreshMedia ?: false)
        val mediaId = MediaManager.getMetadata()
                ?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (id == mediaId) {
            val playerState = MediaManager.getPlaybackState()
            if (playerState != null
                    && (playerState.state == PlaybackStateCompat.STATE_BUFFERING
                            || playerState.state == PlaybackStateCompat.STATE_PLAYING)) {
                LogUtil.error("Click play")
            } else {
                parentActivity?.getTransportControls()?.play()
            }
        } else {
            parentActivity?.getTransportControls()?.playFromMediaId(id, null)
        }
        parentActivity?.onlyOnce = true
        val intent = Intent(context,
                if (good?.courseType == 2)
                    CoursePlayVideoActivity::class.java
                else CoursePlayingAudioActivity::class.java)

        // The animation grows from a zero-height strip at the view's bottom edge; a 400×100 view
        // starts at (100, 100) with a width of 200.
        val options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                view.width / 4, view.height,
                view.width / 2, 0)
        startActivity(intent, options.toBundle())
    }

    internal fun watchChapter(id: Long?, view: View) {
        if (id == null) return
        // The good is registered with MediaManager before the reader opens, just as it is before
        // playback.
        MediaManager.setGood(good, parentActivity?.refreshMedia ?: false)
        ReadEBookActivity.start(context, id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Updates arriving through ISetGood reuse setGoodData, so a null good is ignored.
    override fun setNewGood(good: NewGood?) {
        setGoodData(good)
    }


    companion object {
        fun newInstance(good: NewGood): OnlineVideoFragment {
            val fragment = OnlineVideoFragment()
            val args = Bundle()
            args.putSerializable("param_common_data", good)
            fragment.arguments = args
            return fragment
        }
    }


}
