/*
 * Shows the replies to one comment as a refresh-and-load list, with the quoted comment in a header
 * row and an input box for a new reply. start puts the quote id and good id into the intent,
 * beforeInitView reads them back, and createPresenter copies quoteId into the presenter. So the
 * extras must be read before createPresenter runs, or the presenter gets the default id. The
 * presenter reports back through onCommentHead, onCommentNum and onCommentAdd, which fill the
 * header views built in initAdapter and reset the input.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.XCToast as ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.GoodCommentQuoteAdapter
import com.xc.mall.ui.course.presenter.GoodCommentQuotePresenter
import com.xc.mall.ui.course.view.GoodCommentQuoteView
import com.xc.xclib.photo.PhotoLoader
import kotlinx.android.synthetic.main.activity_good_comment_quote.*

/**
 * 回复评论界面
 */
class GoodCommentQuoteActivity: RefreshLoadActivity<GoodCommentQuotePresenter, GoodComment, BaseViewHolder, GoodCommentQuoteAdapter>(),
  GoodCommentQuoteView {

  // Both ids default to 1 and keep that value when the intent lacks the matching extra.
  internal var goodId: Long = 1
  internal var quoteId: Long = 1

  private var ivAvatarHead: ImageView? = null
  private var tvTitleHead: TextView? = null
  private var tvContentHead: TextView? = null
  private var  tvTimeHead: TextView? = null
  private var  tvCountHead: TextView? = null

  companion object {
    fun start(context: Context?, quoteId: Long, goodId: Long) {
      context?.let {
        val intent = Intent(it, GoodCommentQuoteActivity::class.java)
        intent.putExtra("param_common_data", quoteId)
        intent.putExtra("param_good_id", goodId)
        it.startActivity(intent)
      }
    }
  }

  override fun beforeInitView() {
    super.beforeInitView()
    goodId = intent.getLongExtra("param_good_id", goodId)
    quoteId = intent.getLongExtra("param_common_data", quoteId)
  }

  override fun createPresenter() {
    presenter = GoodCommentQuotePresenter(this)
    presenter.quoteId = quoteId
  }

  // Clears the input after a reply is accepted; the toast tells the user the reply appears only
  // after the author screens it.
  override fun onCommentAdd() {
    etContent.setText("")
    ToastUtils.show(this, "留言成功！将由作者筛选后公开展示", 1)
  }

  override fun initView() {
    super.initView()
    etContent.addTextChangedListener(GoodCommentQuoteTextWatcher(this))
    tvSend.setOnClickListener(GoodCommentQuoteClickListener(this))
  }

  override fun initAdapter() {
    adapter = GoodCommentQuoteAdapter(getDataList())

    // The header views are kept in nullable fields, and the later ?. writes in onCommentHead and
    // onCommentNum do nothing if this has not run yet.
    val headView: View = LayoutInflater.from(this).inflate(R.layout.header_good_comment_quote, null)
    ivAvatarHead = headView.findViewById(R.id.ivAvatar)
    tvTitleHead = headView.findViewById(R.id.tvTitle)
    tvContentHead = headView.findViewById(R.id.tvContent)
    tvTimeHead = headView.findViewById(R.id.tvTime)
    tvCountHead = headView.findViewById(R.id.tvCount)
    adapter?.addHeaderView(headView)
  }

  override fun getLayoutId() = R.layout.activity_good_comment_quote

  override fun getCenterTitle(): CharSequence {
    return "回复"
  }

  override fun onCommentHead(comment: GoodComment?) {
    tvTitleHead?.text = comment?.nickname
    tvContentHead?.text = comment?.content
    tvTimeHead?.text = comment?.createdAt
    ivAvatarHead?.let { PhotoLoader.load(this, it, comment?.avatar, isCircle = true) }

    // A null comment gives the hint "@null", because the string template prints null as text.
    etContent.hint = "@${comment?.nickname}"
  }

  override fun onCommentNum(total: Long) {
    tvCountHead?.text = "共" + total + "条回复"
  }
}
