/*
 * Shows an invitation reward screen: a refreshable list of shareable goods under a header that
 * shows the withdrawable and total reward and the invite counts, all filled by presenter
 * callbacks. Tapping an item or one of its child views opens the goods detail page, or the VIP
 * page for productType 2 with courseType 0. Child clicks also remember the item in tempShareGood.
 * When the base share flow reports scene 6, a poster dialog is created once and reused, filled
 * with that item's poster, while the presenter renders a QR bitmap that arrives in onCreateQrCode.
 * Saving the poster goes through the presenter, and its result shows a toast and closes the
 * dialog.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.bean.entity.UserDrawMoneyVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.dialog.ProductPosterDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.mine.adapter.InvitationMoneyAdapter
import com.xc.mall.ui.mine.presenter.InvitationMoneyPresenter
import com.xc.mall.ui.mine.view.InvitationMoneyView
import com.xc.mall.ui.vip.activity.OpenVipActivity
import com.xc.mall.util.CommonParams
import com.xc.mall.util.DividerDecoration
import com.xc.mall.util.UrlRouter as GoodsNavigator
import com.xc.mall.util.AppUtils as PriceFormatter
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.XCToast as ToastUtils
import app.ui.common.setVisibleBoolean
import permissions.dispatcher.PermissionRequest

class InvitationMoneyActivity : RefreshLoadActivity<InvitationMoneyPresenter, GoodVo, BaseViewHolder,
        InvitationMoneyAdapter>(), InvitationMoneyView {

    companion object {
        fun start(con: Context?) {
            con?.startActivity(Intent(con, InvitationMoneyActivity::class.java))
        }
    }

    /**
     * Set only by a child click. It feeds the poster content and the saved file name, so before
     * any child click those values are null.
     */
    private var tempShareGood: GoodVo? = null
    /**
     * Created lazily on the first poster request and reused after that.
     */
    private var posterDialog: ProductPosterDialog? = null

    private var yesNoDialog: YesNoDialog? = null

    private var tvDrawMoney: TextView? = null
    private var tvDrawAll: TextView? = null

    private var tvInviteOrderNum: TextView? = null
    private var tvInviteUserNum: TextView? = null

    private var tvRankList: ImageView? = null
    private var tvWithDraw: TextView? = null

    override fun getCenterTitle() = "邀请有赏"
    override fun getEmptyStr() = "暂无分享内容"


    /**
     * 海报dialog
     */
    private fun showPosterDialog() {
        // An existing dialog is only shown again when it is hidden, so a repeated tap does not
        // refill a poster that is already open.
        posterDialog?.let {

            if (!it.isShowing()) {
                it.showPoster(
                    tempShareGood?.posterImg,
                    tempShareGood?.name,
                    tempShareGood?.courseType,
                    tempShareGood?.courseLiveStartTime
                )
            }
        } ?: let {
            // First request: the yes button saves the tapped view under the item id followed by
            // the elapsed realtime, for example id 15 at 98765 ms gives "1598765". With no item
            // the name starts with "null".
            posterDialog = ProductPosterDialog(this, object : YesNoDialog.ClickCallback {
                override fun onYesClick(v: View?) {
                    getPresenter().saveImg(
                        this@InvitationMoneyActivity,
                        v!!,
                        tempShareGood?.id.toString() + SystemClock.elapsedRealtime()
                    )
                }

                override fun onNoClick(v: View?) {
                }
            })

            posterDialog?.showPoster(
                tempShareGood?.posterImg,
                tempShareGood?.name,
                tempShareGood?.courseType,
                tempShareGood?.courseLiveStartTime
            )
        }
        // Runs on every call, even when the dialog was already showing. It uses the player's URL
        // or the default URL, with a QR size of 72dp converted to pixels, and the bitmap comes
        // back through onCreateQrCode.
        getPresenter().createBitmap(
            playerState?.url ?: CommonParams.defaultUrl(),
            DimensionUtil.dipToPx(72, this)
        )
    }

    override fun initAdapter() {

        // Gives the base class a header height of 334dp.
        setHeaderHeight(DimensionUtil.dipToPx(334, this))
        // Inflated against the RecyclerView with attachToRoot false, so it gets the right layout
        // params but is attached only through addHeaderView.
        val header =
            LayoutInflater.from(this).inflate(R.layout.header_invitation_money, getRecyclerView(), false)
        tvWithDraw = header.findViewById(R.id.tvWithdraw)
        tvWithDraw?.setOnClickListener {
            MyBalanceActivity.start(this, null)
        }
        // Both invite count views open the same invitation list. They are looked up again below so
        // that onMyRefer can update their text.
        header.findViewById<TextView>(R.id.tvInviteOddNumber)!!.setOnClickListener {
            MyInvitationActivity.start(this)
        }
        header.findViewById<TextView>(R.id.tvInviteNumberOfPeople)!!.setOnClickListener {
            MyInvitationActivity.start(this)
        }

        tvRankList = header.findViewById<ImageView>(R.id.ivInvitationRanking)
        tvRankList?.setOnClickListener {
            getPresenter().onRankClick(this)
        }
        tvDrawMoney = header.findViewById<TextView>(R.id.tvPrice)
        tvDrawAll = header.findViewById<TextView>(R.id.tvPriceAll)

        tvInviteOrderNum = header.findViewById<TextView>(R.id.tvInviteOddNumber)
        tvInviteUserNum = header.findViewById<TextView>(R.id.tvInviteNumberOfPeople)

        setAdapter(InvitationMoneyAdapter(getDataList()))
        getAdapter()?.addHeaderView(header)
        // Keeps the header visible when the list is empty and the empty view is shown.
        getAdapter()?.setHeaderAndEmpty(true)
        getRecyclerView().addItemDecoration(
            DividerDecoration(
                this,
                R.color.gray_e4,
                marginLeft = DimensionUtil.dipToPx(12, this),
                marginRight = DimensionUtil.dipToPx(12, this)
            )
        )
        getRecyclerView().setAdapter(getAdapter())

        // elementAtOrNull makes an out-of-range position do nothing instead of throwing.
        getAdapter()?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            getDataList().elementAtOrNull(position)?.let { goodVo ->
                jump2Detail(goodVo)
            }
        }
        getAdapter()?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                getDataList().elementAtOrNull(position)?.let { goodVo ->
                    tempShareGood = goodVo
                    // This is the only place tempShareGood is set, so a later scene 6 share uses
                    // the item whose child view was clicked last.
                    jump2Detail(goodVo)
                }
            }
    }


    // Called by the generated permission dispatcher.
    fun neverAsked() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    // Called by the generated permission dispatcher.
    fun onStorageDenied() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    override fun sharePosClick(pos: Int) {
        // The scene comes from the type of the share entry at pos, or 0 when that entry is
        // missing. Only scene 6 is handled here; all other scenes go to the base class.
        playerState?.scene = itemList?.get(pos)?.type ?: 0

        if (playerState?.scene == 6) {

            // A null item also counts as blank. In that case the let below does nothing, so the
            // tap has no effect.
            if (tempShareGood?.posterImg.isNullOrBlank()) {
                tempShareGood?.let {
                    jump2Detail(it)
                }
            } else {
                showPosterDialog()
            }
        } else {
            super.sharePosClick(pos)
        }
    }


    override fun createPresenter() = setPresenter(InvitationMoneyPresenter(this))

    fun initShareTypeLinkList() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base handling, the request code and grant results are passed to
        // PermissionResultHandler together with this activity.
        PermissionResultHandler.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

    /**
     * Uses the same file naming as the poster dialog's yes button.
     */
    fun saveImg(mcard: View) {
        getPresenter().saveImg(
            this,
            mcard,
            tempShareGood?.id.toString() + SystemClock.elapsedRealtime()
        )
    }

    override fun onShowRank(show: Boolean) {
        tvRankList?.let {
            it.setVisibleBoolean(show)
        }
    }

    private fun jump2Detail(goodVo: GoodVo) {
        // productType 2 with courseType 0 goes to the VIP purchase page, and everything else opens
        // the goods detail page by id.
        if (goodVo.productType == 2 && goodVo.courseType == 0) {
            OpenVipActivity.start(this)
        } else {
            GoodsNavigator.openGoodsDetail(this, goodVo.id)
        }
    }

    override fun onMyRefer(info: MyReferInfo) {
        tvInviteOrderNum?.let {
            //邀请单数
            it.text = "邀请单数：${info.referOrderCount}"
        }
        tvInviteUserNum?.let {
            //邀请人数
            it.text = "邀请人数：${info.referUserCount}"
        }
    }

    override fun onUserDrawMoney(t: UserDrawMoneyVo) {
        tvDrawAll?.let {
            // The total gets a label and the formatter's default form. The withdrawable amount
            // below passes false and shows the bare amount.
            it.text = "累计赏金：" + PriceFormatter.formatLongPrice(t.countDrawMoney)
        }
        tvDrawMoney?.let {
            it.text = PriceFormatter.formatLongPrice(t.canDrawMoney, false)
        }

    }

    override fun onCreateQrCode(bitmap: Bitmap?) {
        posterDialog?.setQrCode(bitmap)
    }

    override fun onSaveResult(suc: Boolean) {
        ToastUtils.show(this, if (suc) "已保存至手机" else "保存失败")
        // The dialog is dismissed after both a successful and a failed save.
        posterDialog?.dismiss()
    }

    // Called by the generated permission dispatcher.
    fun showRationaleForStorage(request: PermissionRequest) {
        // The rationale dialog is built once and only re-shown when hidden. Yes calls proceed on
        // the request, while No does nothing, so the request is never continued.
        yesNoDialog?.let {
            if (!it.isShowing()) {
                it.show()
            }
        } ?: let {
            yesNoDialog = YesNoDialog(
                this,
                null,
                msg = getString(R.string.sotrage_permission_reason),
                cb = object : YesNoDialog.ClickCallback {
                    override fun onYesClick(v: View?) {
                        request.proceed()
                    }

                    override fun onNoClick(v: View?) {

                    }
                })
            yesNoDialog?.show()
        }
    }

}
