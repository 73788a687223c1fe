/*
 * Lists the user's collected goods, using the refresh and paging of the base activity. Tapping
 * play opens the audio player, the video player or the goods detail page, and marks the list for
 * reload on later resumes. Tapping delete opens one shared confirmation dialog, whose RemoveAction
 * is pointed at the tapped item. Confirming asks the presenter to delete the collection and
 * removes the row locally at once, switching to the empty view when no rows remain.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodCollectionVo
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ValueCallback2
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.GoodCollectAdapter
import com.xc.mall.ui.course.presenter.GoodCollectListPresenter
import com.xc.mall.ui.course.view.GoodCollectListView
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog

/**
 * 我的收藏列表
 */
class GoodCollectListActivity : RefreshLoadActivity<GoodCollectListPresenter, GoodCollectionVo, BaseViewHolder, GoodCollectAdapter>(), GoodCollectListView {


    //1.需要有个开关,判断是否需要刷新,默认第一次不需要刷新 ,
    private var refresh: Boolean = false

    /**
     * Created once and reused; later deletions only update removeAction's id and position.
     */
    private var confirmDialog: YesNoDialog? = null
    private var removeAction: RemoveAction? = null


    /**
     * Confirm callback of the delete dialog; showDeleteDialog sets its id and position each time
     * the dialog is shown.
     */
    inner class RemoveAction : ValueCallback2<View> {

        var id: Long = 0
        var position: Int = 0

        /**
         * The row is removed right after the delete request is sent, without waiting for the
         * result.
         */
        override fun accept(v: View?) {
            //先删除数据
            presenter.deleteCollect(id)
            //然后刷新ui,可以直接根据原来数据的关系移除,
            dataList.removeAt(position)
            // When the last row goes, the whole list is refreshed and the empty view shown,
            // instead of animating a single removal.
            if (dataList.size == 0) {
                //当只剩下一条数据的时候,直接切换空布局页面
                adapter?.notifyDataSetChanged()
                showEmptyView(getDataEmptyRes(), getEmptyStr())
            } else {
                adapter?.notifyItemRemoved(position)
            }
        }

    }


    override fun initAdapter() {
        adapter = GoodCollectAdapter(dataList)
        //添加点击监听
        adapter?.apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.btn_play -> {
                        //音频播放按钮
                        if (data != null && data.size > 0) {
                            // Set before leaving so onResume reloads the list when the user
                            // returns.
                            refresh = true
                            jump2DetailOrPlay(data[position])
                        }
                    }
                    R.id.iv_delete -> {
                        //删除收藏
                        if (data != null && data.size > 0)
                            showDeleteDialog(data[position].collectId, position)
                    }
                }
            }
        }

    }

    private fun jump2DetailOrPlay(vo: GoodCollectionVo) {


        // Only entries with a positive courseAudioId can open a player: productType 2 with
        // courseType 1 or 6 opens audio, and courseType 2 opens video. Every other case falls
        // through to the detail page, e.g. productType 2 with courseType 3, or any entry whose
        // courseAudioId is 0.
        if (vo.courseAudioId > 0) {
            //分为三种:
            //普通商品,音频课程,视频课程,
            when (vo.productType) {
                2 -> {
                    when (vo.courseType) {
                        //音频课程
                        1, 6 -> {
                            CoursePlayingAudio2Activity.launch(this, vo.gid, vo.courseAudioId.toString())
                            return
                        }
                        //视频课程
                        2 -> {
                            CoursePlayVideoActivity.start(this, vo.gid, vo.courseAudioId.toString())
                            return

                        }
                    }
                }
            }
        }

        UrlRouter.openGoodsDetail(this, vo.gid)
    }


    override fun createPresenter() {
        presenter = GoodCollectListPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // 重新刷新数据
        if (refresh) {
            refreshData()
        }
    }

    private fun showDeleteDialog(id: Long, position: Int) {
        if (confirmDialog != null) {
            if (!confirmDialog!!.isShowing)
                confirmDialog!!.show()
        } else {

            removeAction = RemoveAction()
            confirmDialog = YesNoDialog(this, null, message = "确认删除吗？",
                    confirmAction = removeAction)
            confirmDialog!!.show()
        }
        // Updated on every call, for a new or reused dialog, so confirming deletes the item tapped
        // last.
        removeAction?.id = id
        removeAction?.position = position
    }

    override fun getCenterTitle(): CharSequence {
        return "我的收藏"
    }

    override fun getDataEmptyRes(): Int {
        return R.mipmap.ic_empty_no_good
    }

    companion object {
        /**
         * 启动方法
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, GoodCollectListActivity::class.java))
        }
    }

}
