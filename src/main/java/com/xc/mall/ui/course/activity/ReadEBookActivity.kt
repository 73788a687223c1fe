/*
 * Shows one chapter of an e-book course as horizontally swiped pages and lets the reader move
 * between chapters. The good loaded in onPreCreate supplies the chapter list; changeChapter checks
 * access and asks the presenter to fetch a chapter, and the presenter answers through showChapter,
 * which splits the text into pages for the pager adapter. The title bar and bottom tabs slide away
 * while reading and come back on a tap or when a drag ends, with the presenter's toHide and
 * destroyHide scheduling and cancelling automatic hiding. A screen wake lock is held between
 * onStart and onStop.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.view.WindowManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.DensityUtil
import app.ui.common.XCToast as ToastHelper
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.course.view.ReadEbookView
import com.xc.mall.ui.base.BaseMvpActivity
import com.xc.mall.ui.course.adapter.CourseEbookChapterAdapter
import com.xc.mall.ui.course.adapter.ReadEBookAdapter
import com.xc.mall.ui.course.presenter.ReadEbookPresenter
import com.xc.mall.ui.dialog.EbookDirDialog
import com.xc.mall.util.TextPager
import kotlinx.android.synthetic.main.activity_read_ebook.*
import java.lang.ref.WeakReference

class ReadEBookActivity : BaseMvpActivity<ReadEbookPresenter>(), ReadEbookView {
    override fun getContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_read_ebook
    }

    /**
     * Created in initData and held only while the activity is started: acquired in onStart and
     * released in onStop.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * A loading state hides the title bar and tabs via animHide.
     */
    override fun showLoading() {
        animHide()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before initData, since the tabs, chapter list and access checks all read good.
        good = MediaManager.getSpecialGood()
    }

    override fun initView() {
        setPresenter(ReadEbookPresenter(this))
    }

    override fun initData() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val manager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.xc.mall:keep_bright")
        bindTitleBar(titleBar)
        initTabs()
        initAdapter()
        initChapterAdapter()
        // Runs last, once the adapters exist. A missing extra gives 0, which equals the initial
        // chapterId, so changeChapter then loads nothing.
        changeChapter(intent.getLongExtra("param_common_data", 0L))
    }

    override fun onStart() {
        super.onStart()
        wakeLock?.acquire()
    }

    override fun onStop() {
        wakeLock?.release()
        super.onStop()
    }


    private var adapter: ReadEBookAdapter? = null
    /**
     * Page texts shared with the adapter: showChapter refills this same list, so
     * notifyDataSetChanged is enough.
     */
    private var datas: MutableList<CharSequence> = mutableListOf()
    internal lateinit var chapterAdapter: CourseEbookChapterAdapter
    internal var chapterDialog: EbookDirDialog? = null
    /**
     * True while the title bar and tabs are on screen; toggled only by animHide and animShow.
     */
    internal var isShow = true
    /**
     * Id of the chapter last requested; 0 until changeChapter accepts a chapter.
     */
    private var chapterId: Long = 0
    private var good: NewGood? = null
    override fun showChapter(courseChapter: CourseChapter) {
        titleBar.setCenterTitle(courseChapter.name)
        tvChapterTitle.text = courseChapter.name
        /**
         * 通过textView计算
         * 1、首行的位置：tvChapterTitle的paddingTop+tvChapterTitle的paddingBottom+tvChapterTitle的lineCount*tvChapterTitle的linehegiht
         * 2、首行的真实位置计算=真实文本行数*tvTest的lineHeight
         * 3、首行占用空出行数 = 以上两个参数vs(虚字占用行数) 进行向上去正
         */
        val testLineheight = tvTest.lineHeight//一行文本的高度
        // Height taken by the chapter heading above the text, e.g. paddingTop 20 + paddingBottom
        // 20 + 2 lines × 40 = 120 px.
        val firestLineTop = (tvChapterTitle.paddingTop + tvChapterTitle.paddingBottom + tvChapterTitle.lineCount * tvChapterTitle.lineHeight).toDouble()
        // Rounded up to whole body lines so the first page starts below the heading: with a body
        // line height of 50, 120 / 50 = 2.4 gives 3 blank lines.
        val firestEmptyLine = Math.ceil(firestLineTop / testLineheight).toInt()
        var emptyStr = ""
        for (i in 0 until firestEmptyLine) {
            emptyStr += "\n"
        }
        val realStr = emptyStr + courseChapter.detail
        val width = tvTest.width
        val height = tvTest.height
        val lineHeight = tvTest.lineHeight
        // Pages are cut to tvTest's current width, height and line height, so the result depends
        // on tvTest having been laid out.
        val pager = TextPager(width, height, lineHeight)
        pager.layout(realStr, tvTest.paint)
        val pages = pager.getPages()
        datas.clear()
        datas.addAll(pages)
        adapter?.title(courseChapter.name)
        adapter?.notifyDataSetChanged()
        // A new chapter always opens on its first page; then hiding of the bars is scheduled and
        // the reading status is reported with the current chapterId.
        rcvContent.scrollToPosition(0)
        presenter.toHide(1)
        presenter.uploadStatus(chapterId,courseChapter.courseId)
    }

    internal fun onTabClick(index: Int) {
        presenter.destroyHide()
        // Position of the current chapter: null when the good or its list is missing, -1 when
        // chapterId is not in the list.
        val chapterIndex = good?.courseChapterList?.let { it.indexOfFirst { it.id == chapterId } }
        when (index) {
        //上一章
            0 -> {
                if (chapterIndex != null) {
                    // Covers both the first chapter and an unknown current chapter (-1).
                    if (chapterIndex <= 0) {
                        ToastHelper.show(this, "当前第一章")
                    } else {
                        val beforeIndex=chapterIndex-1
                        if (beforeIndex < (good?.courseChapterList?.size ?: 0)) {
                            changeChapter(good?.courseChapterList?.get(beforeIndex)?.id ?: 0)
                        }
                    }
                }
            }
        //目录
            1 -> {
                showChapterDialog()
            }
            2 -> {
                //下一章
                if (chapterIndex != null) {
                    // With 5 chapters, index 4 gives 5 >= 5 and the last-chapter toast, while
                    // index 2 moves to index 3. An index of -1 moves to the first chapter.
                    if (chapterIndex + 1 >= (good?.courseChapterList?.size ?: 0)) {
                        ToastHelper.show(this, "当前最后一章")
                    } else {
                        val nextIndex=chapterIndex+1
                        if (nextIndex < (good?.courseChapterList?.size ?: 0)) {
                            changeChapter(good?.courseChapterList?.get(nextIndex)?.id ?: 0)
                        }
                    }
                }
            }
        }
    }


    internal fun changeChapter(id: Long) {
        // Reselecting the current chapter and ids not in the list are both ignored without a
        // message.
        if (id != chapterId) {
            val course = good?.courseChapterList?.firstOrNull { it.id == id }
            if (course != null) {
                // When isListen is 1 every chapter is open; otherwise only chapters marked free
                // are, and the rest show the purchase toast.
                val courseHide = if (good?.isListen == 1) true else course.isFree
                if (!courseHide) {
                    ToastHelper.show(this, "请先购买课程!")
                } else {
                    // chapterId changes only for an allowed chapter and before the fetch, so
                    // showChapter reports the new id.
                    chapterId = id
                    presenter.fetchChapter(chapterId)
                }
            }
        }
    }


    internal fun animHide() {
        isShow = false
        // The title bar slides up by 70 dp and the tab bar slides down by its own height, both
        // over 300 ms.
        titleBar.animate().translationY(-DensityUtil.dipToPx(70, this).toFloat()).setDuration(300).start()
        tabLayout.animate().translationY(tabLayout.height.toFloat()).setDuration(300).start()
    }

    internal fun animShow() {
        isShow = true
        // The pending hide is cancelled before toHide(2) below schedules another one.
        presenter.destroyHide()
        titleBar.animate().translationY(0f).setDuration(300).start()
        tabLayout.animate().translationY(0f).setDuration(300).start()
        presenter.toHide(2)
    }

    class ReadEBookScrollListener(activity: ReadEBookActivity) : RecyclerView.OnScrollListener() {
        /**
         * Weak reference: once the activity is gone the listener does nothing rather than keeping
         * it reachable.
         */
        private val wef = WeakReference<ReadEBookActivity>(activity)
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            wef.get()?.let {
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING: a drag hides visible bars, while
                // idle or settling shows them again.
                if (newState == 1) {
                    if (it.isShow) it.animHide()
                } else {
                    if (!it.isShow) it.animShow()
                }
            }
        }
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        adapter = ReadEBookAdapter(datas)
        rcvContent.adapter = adapter
        rcvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // With the horizontal layout, the snap helper stops each swipe on exactly one page.
        PagerSnapHelper().attachToRecyclerView(rcvContent)
        // A tap on any page toggles the bars.
        adapter?.setOnItemClickListener { _, view, _ ->
            if (isShow) animHide() else animShow()
        }
        rcvContent.addOnScrollListener(ReadEBookScrollListener(this))
    }

    private fun initChapterAdapter() {
        chapterAdapter = CourseEbookChapterAdapter()
        // Copies the good's chapters, or starts empty when there is no good or no list.
        chapterAdapter.setNewData(good?.courseChapterList?.toMutableList() ?: ArrayList())
        chapterAdapter.setOnItemClickListener { adapter, view, position ->
            chapterDialog?.dismiss()
            // Dropping the reference makes showChapterDialog build a fresh dialog next time.
            chapterDialog = null
            changeChapter((adapter as CourseEbookChapterAdapter).getItem(position)?.id
                    ?: 0)
        }
    }

    private fun initTabs() {
        // Tab order matches the indices handled in onTabClick: 0 previous, 1 contents, 2 next.
        val titles = arrayListOf("上一章", "目录", "下一章")
        val iconList = arrayListOf(R.mipmap.ic_chapter_before, R.mipmap.ic_chapter_dir, R.mipmap.ic_chapter_next)
        val tabEntities = ArrayList<com.flyco.tablayout.listener.CustomTabEntity>(titles.size)
        for ((index, title) in titles.withIndex()) {
            tabEntities.add(TabEntity(index, title, tabEntities, iconList))
        }
        tabLayout.setTabData(tabEntities)
        tabLayout.setOnTabSelectListener(ReadEBookTabSelectListener(this))
    }

    private fun showChapterDialog() {
        // An existing dialog is reused and is only reopened when it is not already showing.
        if (chapterDialog != null) {
            if (!chapterDialog!!.isShowing()) {
                chapterDialog?.showChapters(chapterAdapter)
            }
        } else {
            chapterDialog = EbookDirDialog(this)
            chapterDialog?.showChapters(chapterAdapter)
        }
    }

    companion object {
        fun start(context: Context?, chapterId: Long) {
            // A null context starts nothing; the chapter id travels under the key that initData
            // reads.
            context?.let {
                val intent = Intent(context, ReadEBookActivity::class.java)
                intent.putExtra("param_common_data", chapterId)
                it.startActivity(intent)
            }
        }
    }
}
