/*
 * Screen for one good that loads it, its rating summary, its comments and, for a logged-in user,
 * its collect state through GoodDetailPresenter. The presenter answers through the GoodDetailView
 * callbacks below. showGood fills the head, builds the tabs once and sets up sharing. The buy
 * button leads to login, the lessons tab, a VIP page, the pay preview or the SKU dialog. A SKU
 * order returns in onAtyOrderPlaced and, when payment is needed, goes on to a WeChat Pay request
 * in onWxOrderCreated. The SKU, rate and rate list dialogs are built on first use and then reused.
 */
package com.xc.mall.ui.course.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CommonDialog
import app.ui.common.DensityUtil
import app.ui.common.LoadingDialog
import app.ui.common.XCToast
import app.ui.common.setVisibleBoolean
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.flexbox.FlexboxLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xc.mall.R
import com.xc.mall.bean.custome.CourseComment
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.course.click.ISetGood
import com.xc.mall.course.click.OnlineHwFragment
import com.xc.mall.course.click.OnlineVideoFragment
import com.xc.mall.course.view.GoodDetailView
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.course.adapter.GoodCommentBelowAdapter
import com.xc.mall.ui.course.adapter.RateBriefAdapter
import com.xc.mall.ui.course.adapter.RateInfoAdapter
import com.xc.mall.ui.course.presenter.GoodDetailPresenter
import com.xc.mall.ui.dialog.GoodCommentDialog
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.ui.order.PayPreviewActivity
import com.xc.mall.util.AppUtils
import com.xc.mall.util.goodsDetailUrl
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader
import user.session.UserSession

/**
 * 商品/课程详情: the good's head, its lessons and homework in tabs, its ratings and comments, and the
 * buy bar. Lessons and chapters stay locked until the good is bought (isListen 1) unless free.
 */
class GoodDetailActivity : XCPlayAudioActivity<GoodDetailPresenter>(), GoodDetailView {

    /**
     * Static helpers that let code outside the class read and change its private presenter,
     * comments and dialogs, and open its dialogs.
     */
    companion object {
        /**
         * A null context starts nothing; beforeInitView reads the id back under the same key.
         */
        fun start(context: Context?, goodId: Long) {
            context?.startActivity(Intent(context, GoodDetailActivity::class.java).putExtra("param_good_id", goodId))
        }

        fun getPresenter(activity: GoodDetailActivity) = activity.presenter

        fun getGoodId(activity: GoodDetailActivity) = activity.goodId

        /**
         * Returns the live list behind the comment adapter, not a copy.
         */
        fun getCommentList(activity: GoodDetailActivity): List<GoodComment>? = activity.commentList

        fun getCommentDialog(activity: GoodDetailActivity) = activity.commentDialog

        fun setCommentDialog(activity: GoodDetailActivity, dialog: GoodCommentDialog?) {
            activity.commentDialog = dialog
        }

        /**
         * The add-comment button passes a null comment.
         */
        fun showCommentDialogStatic(activity: GoodDetailActivity, comment: GoodComment?) = ShowCommentDialogTask(activity, comment).invoke()

        fun showRateListDialogStatic(activity: GoodDetailActivity) = activity.showRateListDialog()

        fun showDoRateDialogStatic(activity: GoodDetailActivity) = activity.showDoRateDialog()

        fun showSkuDialogStatic(activity: GoodDetailActivity) = activity.showSkuDialog()
    }

    /**
     * 0 when the intent carries no id; it is set only in beforeInitView.
     */
    var goodId = 0L
        private set
    /**
     * Null until the first showGood; onBuyClick and showSkuDialog do nothing until then.
     */
    var good: NewGood? = null
        private set
    /** Handed to MediaManager with the good when one of its lessons is played. */
    var refreshMedia = false
    /** Set when a lesson was started from here, so the lesson list marks it on return. */
    var onlyOnce = false

    /**
     * Filled only once, by showTabs: index 0 is the lessons tab and index 1 the homework tab when
     * there is one.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * The same list object is handed to commentAdapter, so it may be changed but not replaced.
     */
    private var commentList: MutableList<GoodComment> = mutableListOf()
    private var commentAdapter: GoodCommentBelowAdapter? = null
    private var commentDialog: GoodCommentDialog? = null
    private val rateBriefList = mutableListOf<String>()
    /**
     * Backs rateListAdapter, which exists before the rate list dialog it is shown in.
     */
    private val rateList = mutableListOf<GoodRate>()
    private var rateListAdapter: RateInfoAdapter? = null
    private var rateBrief: RateBrief? = null
    private var rateDialog: Dialog? = null
    private var rateListDialog: Dialog? = null
    private var skuDialog: Dialog? = null
    /**
     * The last activity order placed from the SKU dialog.
     */
    private var atyPlaceOrderVo: AtyPlaceOrderVo? = null

    override fun beforeInitView() {
        super.beforeInitView()
        // This runs before createPresenter and initView, so every later step already has the id.
        goodId = intent.getLongExtra("param_good_id", 0L)
    }

    override fun createPresenter() {
        presenter = GoodDetailPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_good_detail

    override fun initView() {
        super.initView()
        bindTitleBar(findViewById<TitleBar>(R.id.titleBar)!!)
        findViewById<View>(R.id.btnPay)!!.setOnClickListener(PlayClickListener(this))
        findViewById<View>(R.id.rlSku)!!.setOnClickListener(GuardedClickListener(this))
        findViewById<View>(R.id.tvComment)!!.setOnClickListener(ScrollToCommentClickListener(this))
        // Collecting goes through AppUtils.requireLogin with this good's id.
        findViewById<View>(R.id.llCollect)!!.setOnClickListener(ClickListenerDelegate { AppUtils.requireLogin({ presenter.collect(goodId) }, this) })
        findViewById<CommonTabLayout>(R.id.tabLayout)!!.setOnTabSelectListener(TabSelectListener(this))
        // The comment and rate adapters are made here, before initData asks for data, so the first
        // callbacks find them ready.
        initComment()
        initRate()
    }

    override fun initData() {
        refreshData()
    }

    /**
     * The four requests run independently, and each result arrives in its own callback. It runs
     * again after a purchase that needs no payment.
     */
    fun refreshData() {
        presenter.loadGood(goodId)
        presenter.getRateBrief(goodId)
        presenter.getComments(goodId)
        // A guest has no collect state, so none is asked for.
        if (UserSession.user != null) {
            presenter.getCollectStatus(goodId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared first, so the lesson list is marked only once for each lesson started here.
        if (onlyOnce) {
            onlyOnce = false
            (fragments.firstOrNull() as? OnlineVideoFragment)?.notifyItemAdapter(currentMediaId())
        }
    }

    /**
     * Null when the media controller, its metadata or its description is missing.
     */
    private fun currentMediaId() = mediaControllerCompat?.metadata?.description?.mediaId

    override fun showGood(good: NewGood) {
        this.good = good
        findViewById<TitleBar>(R.id.titleBar)!!.setCenterTitle(good.name)
        PhotoLoader.load(this, findViewById<ImageView>(R.id.ivLogo)!!, good.picUrl, 4)
        findViewById<TextView>(R.id.tvTitle)!!.text = good.name
        findViewById<TextView>(R.id.tvDesc)!!.text = good.brief
        // priceTag 1 and 2 show fixed free and members-free labels; any other value shows the
        // formatted retail price.
        findViewById<TextView>(R.id.tvPrice)!!.text = when (good.priceTag) {
            1 -> "免费"
            2 -> "会员免费"
            else -> AppUtils.formatPriceSymbol(good.retailPriceDesc)
        }
        // The SKU row shows only when the good has activity products.
        findViewById<View>(R.id.rlSku)!!.setVisibleBoolean(!good.activityProductList.isNullOrEmpty())
        findViewById<Button>(R.id.btnPay)!!.text = if (good.isListen == 1) "去学习" else "立即购买"
        showTabs(good)
        // A null name or brief becomes an empty string; showUser later replaces this with an
        // invitation text.
        shareEntity = ShareEntity(good.name ?: "", good.brief ?: "", goodsDetailUrl(good.id), good.picUrl)
    }

    /**
     * The lessons tab always, and the homework tab when the good has homework; a later load hands
     * the good to the tabs already shown.
     */
    private fun showTabs(good: NewGood) {
        // Repeat loads, such as the one after a purchase, only hand the new good to the tabs that
        // implement ISetGood and keep the tab bar as it is.
        if (fragments.isNotEmpty()) {
            fragments.forEach { (it as? ISetGood)?.setNewGood(good) }
            return
        }
        val tabs = ArrayList<CustomTabEntity>()
        fragments.add(OnlineVideoFragment.newInstance(good))
        // courseType 5 gets the catalogue label; any other type gets the course label.
        tabs.add(TabItem(if (good.courseType == 5) "目录" else "课程"))
        if (good.questionVVo != null) {
            fragments.add(OnlineHwFragment.newInstance(good))
            tabs.add(TabItem("作业"))
        }
        val tabLayout = findViewById<CommonTabLayout>(R.id.tabLayout)!!
        tabLayout.setTabData(tabs)
        // With only the lessons tab, the tab bar is hidden.
        tabLayout.setVisibleBoolean(tabs.size > 1)
        showTab(0)
    }

    fun showTab(position: Int) {
        // A position with no fragment is ignored.
        val fragment = fragments.getOrNull(position) ?: return
        findViewById<CommonTabLayout>(R.id.tabLayout)!!.currentTab = position
        val transaction = supportFragmentManager.beginTransaction()
        // Every other fragment that was added is hidden, not removed, so it keeps its state. For
        // example, showTab(1) hides the lessons tab and adds the homework tab to flContent on its
        // first use.
        fragments.forEach { if (it != fragment && it.isAdded) transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.flContent, fragment)
        // commitAllowingStateLoss lets this also run after the activity's state has been saved,
        // without throwing.
        transaction.commitAllowingStateLoss()
    }

    /**
     * A bought good opens its lessons. Otherwise errorType tells why it is locked: 1 and 5 need
     * VIP (the VIP right btGoodsId when there is one), 3 a login, 4 it is not on sale; else it is
     * bought, by one of its SKUs when it has them.
     */
    fun onBuyClick() {
        val good = good ?: return
        // The login check comes before isListen and errorType, so a guest always goes to login
        // first.
        if (UserSession.user == null) {
            LoginActivity.start(this)
            return
        }
        if (good.isListen == 1) {
            showTab(0)
            return
        }
        when (good.errorType) {
            // For example, errorType 5 with btGoodsId 12 opens the VIP right of good 12; with
            // btGoodsId 0 it opens the VIP page.
            1, 5 -> if (good.btGoodsId > 0) VipRightDetailActivity.start(this, good.btGoodsId) else MyVipActivity.start(this)
            3 -> LoginActivity.start(this)
            // onSaleType 2 shows the not-yet-on-sale message; any other value shows the
            // taken-off-sale message.
            4 -> XCToast.show(this, if (good.onSaleType == 2) "该商品未上架!" else "该商品已下架!")
            else -> if (good.activityProductList.isNullOrEmpty()) {
                // A good without SKUs goes straight to the pay preview with its own product id and
                // type.
                PayPreviewActivity.start(this, good.id, good.productId, good.productType, null)
            } else {
                showSkuDialog()
            }
        }
    }

    internal fun showSkuDialog() {
        // Without a good or its product list, nothing opens.
        val products = good?.activityProductList ?: return
        // An existing dialog is shown again, not rebuilt, so the last chosen SKU stays selected.
        skuDialog?.let {
            if (!it.isShowing) it.show()
            return
        }
        val dialog = CommonDialog(R.layout.dialog_good_sku, widthRatio = 1f, gravityBottom = true).createDialog(this)
        skuDialog = dialog
        val flexBox = dialog.findViewById<FlexboxLayout>(R.id.flexBox)!!
        // The flex box children are later matched to products by their index, so the adder must
        // add one child for each product, in list order.
        SkuViewsAdder(this, dialog.findViewById(R.id.tvDialogSku), dialog.findViewById(R.id.tvDialogPrice))(products, flexBox)
        dialog.findViewById<View>(R.id.btnClose)!!.setOnClickListener(DialogDismissListener(dialog))
        dialog.findViewById<View>(R.id.btnConfirm)!!.setOnClickListener {
            // The chosen SKU is the activated view that SkuClickListener left.
            val index = (0 until flexBox.childCount).firstOrNull { flexBox.getChildAt(it).isActivated }
            if (index == null) {
                XCToast.show(this, "请选择规格")
            } else {
                dialog.dismiss()
                // For example, when the third chip is activated, index 2 orders products[2]; the
                // result comes back in onAtyOrderPlaced.
                presenter.createAtyOrder(products[index].id, good?.productType)
            }
        }
        dialog.show()
    }

    private fun initComment() {
        commentAdapter = GoodCommentBelowAdapter(commentList)
        val rcvComment = findViewById<RecyclerView>(R.id.includeRcvComment)!!
        rcvComment.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off, so the comment list scrolls with the page.
        ViewCompat.setNestedScrollingEnabled(rcvComment, false)
        commentAdapter?.setOnItemChildClickListener(ChildClickListener(this))
        commentAdapter?.setOnReplyListener(CommentQuoteListener(this))
        // Load-more is bound to rcvComment; showComments ends or completes it after each page.
        commentAdapter?.setOnLoadMoreListener(LoadMoreListener(this), rcvComment)
        rcvComment.adapter = commentAdapter
        findViewById<View>(R.id.includeTvCommentAdd)!!.setOnClickListener(ClickListenerDelegate {
            AppUtils.requireLogin({ showCommentDialogStatic(this, null) }, this)
        })
    }

    private fun initRate() {
        val rcvRate = findViewById<RecyclerView>(R.id.includeRcvRate)!!
        // Reversed: the first avatar sits at the right end, and each one overlaps the next by 8 dp.
        rcvRate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        rcvRate.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    // DensityUtil turns the 8 dp into pixels for this screen; position 0 keeps no
                    // negative margin.
                    outRect.right = -DensityUtil.dipToPx(8, this@GoodDetailActivity)
                }
            }
        })
        val rateBriefAdapter = RateBriefAdapter(rateBriefList)
        rcvRate.adapter = rateBriefAdapter
        // Tapping the rating block goes to GoodDetailFirstClickListener; the rate text below is
        // guarded by login.
        findViewById<View>(R.id.includeRate)!!.setOnClickListener(GoodDetailFirstClickListener(this))
        findViewById<View>(R.id.includeTvRate)!!.setOnClickListener(ClickListenerDelegate {
            AppUtils.requireLogin({ GoodDetailSecondClickListener(this).onClick(it) }, this)
        })
        // Created here, but bound to a RecyclerView only when the rate list dialog first opens.
        rateListAdapter = RateInfoAdapter(rateList)
    }

    override fun showRateBrief(rateBrief: RateBrief?) {
        this.rateBrief = rateBrief
        // A null summary shows 0 stars and the text 0.0.
        findViewById<AppCompatRatingBar>(R.id.includeRbStar)!!.rating = rateBrief?.avgStars ?: 0f
        findViewById<TextView>(R.id.includeTvPoint)!!.text = (rateBrief?.avgStars ?: 0f).toString()
        // The no-rating text depends on an empty avatar list, not on count.
        findViewById<TextView>(R.id.includeTvCount)!!.text = if (rateBrief?.avatarList.isNullOrEmpty()) "暂无评分" else "${rateBrief?.count}条评价"
        rateBriefList.clear()
        rateBriefList.addAll(rateBrief?.avatarList ?: emptyList())
        // rateBriefList is the list inside RateBriefAdapter, so notifying the adapter is enough.
        findViewById<RecyclerView>(R.id.includeRcvRate)!!.adapter?.notifyDataSetChanged()
        // A new summary restarts the full list from its first page.
        presenter.getRates(goodId)
    }

    /**
     * Page 1 replaces the list; a page shorter than 20 is the last one.
     */
    override fun showRates(data: List<GoodRate>, pageSize: Int) {
        // The value passed as pageSize is compared with 1: only then is the old list cleared.
        if (pageSize == 1) {
            rateList.clear()
        }
        rateList.addAll(data)
        rateListAdapter?.notifyDataSetChanged()
        // For example, 12 rates end paging; exactly 20 leave room for another page.
        if (data.size < 20) rateListAdapter?.loadMoreEnd() else rateListAdapter?.loadMoreComplete()
    }

    override fun showRate(rate: GoodRate) {
        XCToast.show(this, "评分成功")
        // A new rating reloads the summary, which in turn reloads the rate list.
        presenter.getRateBrief(goodId)
    }

    override fun onRateRemoved(rateId: Long) {
        presenter.getRateBrief(goodId)
    }

    /**
     * The adapter redraws from rateList; this method itself does not change any item.
     */
    override fun onRateLiked(rate: GoodRate) {
        rateListAdapter?.notifyDataSetChanged()
    }

    override fun onRateUnliked(rateId: Long) {
        rateListAdapter?.notifyDataSetChanged()
    }

    internal fun showRateListDialog() {
        rateListDialog?.let {
            if (!it.isShowing) it.show()
        } ?: run {
            val dialog = CommonDialog(R.layout.dialog_rate_list, widthRatio = 1f, heightRatio = 0.6f, gravityBottom = true).createDialog(this)
            rateListDialog = dialog
            val rcvRateList = dialog.findViewById<RecyclerView>(R.id.rcvCommentList)!!
            rcvRateList.layoutManager = LinearLayoutManager(this)
            // Binding happens only once, because the dialog is built only once.
            rateListAdapter?.bindToRecyclerView(rcvRateList)
            rateListAdapter?.setOnLoadMoreListener(GoodDetailLoadMoreListener(this), rcvRateList)
            dialog.show()
        }
        // The stars are set again on every open, from the latest summary.
        rateListDialog?.findViewById<RatingBar>(R.id.rbStar)?.rating = rateBrief?.avgStars ?: 0f
    }

    /**
     * Built once; reopening keeps the last rating. A rating of 0 is not sent.
     */
    internal fun showDoRateDialog() {
        rateDialog?.let {
            if (!it.isShowing) it.show()
            return
        }
        val dialog = CommonDialog(R.layout.dialog_rate_course, widthRatio = 0.74f).createDialog(this)
        rateDialog = dialog
        dialog.findViewById<TextView>(R.id.tvTitle)!!.text = good?.name
        val tvStar = dialog.findViewById<TextView>(R.id.tvStar)!!
        // Until the bar is moved, the text shows the UNKNOWN entry of CourseComment.
        tvStar.text = CourseComment.UNKNOWN.brief + CourseComment.UNKNOWN.desc
        val rbStar = dialog.findViewById<AppCompatRatingBar>(R.id.rbStar)!!
        rbStar.onRatingBarChangeListener = RatingChangeListener(tvStar)
        dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(DialogDismissListener(dialog))
        // The submit listener is given the dialog, the rating bar and this activity.
        dialog.findViewById<View>(R.id.tvConfirm)!!.setOnClickListener(RatingSubmitListener(dialog, rbStar, this))
        dialog.show()
    }

    /**
     * The first page replaces the comments, later pages add to them; a short page ends paging.
     */
    override fun showComments(comments: List<GoodComment>) {
        // The presenter's commentPage decides, not the size of the list.
        if (presenter.commentPage == 1) {
            commentList.clear()
        }
        commentList.addAll(comments)
        commentAdapter?.notifyDataSetChanged()
        // loadMoreEnd(true) hides the end view of the comment list, where the rate list shows it.
        if (comments.size < 20) commentAdapter?.loadMoreEnd(true) else commentAdapter?.loadMoreComplete()
    }

    override fun setCommentTotal(total: Long) {
        findViewById<TextView>(R.id.includeTvCommentTitle)!!.text = "留言($total)"
    }

    /**
     * A comment was sent: it shows once the author has let it through.
     */
    override fun hideLoading() {
        dismissWait()
        XCToast.show(this, R.string.comment_good_success_verify)
        // The comments are fetched again to show the list as the server now holds it.
        presenter.getComments(goodId)
    }

    override fun dismissWait() {
        // The wait view is the shared LoadingDialog, closed here for every callback that calls
        // dismissWait.
        LoadingDialog.dismissDialog()
    }

    override fun setCollected(isCollected: Boolean) {
        findViewById<ImageView>(R.id.ivCollect)!!.setImageResource(if (isCollected) R.mipmap.ic_good_detail_collected else R.mipmap.ic_good_detail_uncollect)
        findViewById<TextView>(R.id.tvCollect)!!.text = if (isCollected) "已收藏" else "收藏"
    }

    override fun showUser(user: UserVo, goodName: String) {
        // The invitation text uses the user's nickname; a missing picture becomes an empty string.
        shareEntity = ShareEntity(goodName, "${user.nickname}邀请您学习$goodName", goodsDetailUrl(goodId), good?.picUrl ?: "")
    }

    /**
     * payFlag 1 goes on to WeChat Pay; any other order needs no payment.
     */
    override fun onAtyOrderPlaced(order: AtyPlaceOrderVo) {
        atyPlaceOrderVo = order
        if (order.payFlag == 1) {
            // The wait stays open until onWxOrderCreated closes it.
            presenter.wxPay(order.orderSn)
        } else {
            dismissWait()
            XCToast.show(this, "购买成功!")
            // Reloading the good updates isListen, and with it the button text and the tabs.
            refreshData()
        }
    }

    override fun onWxOrderCreated(order: WxOrderVo) {
        dismissWait()
        // The app is registered before getWxApi is asked for, and the request is sent only if that
        // API is not null.
        registerWxApp()
        val request = PayReq()
        request.appId = order.appId
        request.partnerId = order.partnerId
        request.prepayId = order.prepayId
        request.timeStamp = order.timeStamp
        request.nonceStr = order.nonceStr
        // With no package value from the server, the WeChat SDK's standard Sign=WXPay value is
        // used.
        request.packageValue = order.packageValue ?: "Sign=WXPay"
        request.signType = order.signType
        request.sign = order.sign
        getWxApi()?.sendReq(request)
    }
}
