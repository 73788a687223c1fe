/*
 * start() packs the URL and title into intent extras, and beforeInitView() reads them back with
 * fallbacks. initView() then shows the URL and registers the share data, so it depends on
 * beforeInitView() having run first.
 */
package com.xc.mall.ui.common.activity

import android.content.Context
import android.content.Intent
import com.xc.mall.util.AppPrefs
import com.xc.mall.R
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.base.presenter.EmptyPresenter
import com.xc.mall.ui.base.view.EmptyView
import com.xc.mall.util.CommonParams as DefaultValues
import kotlinx.android.synthetic.main.activity_block_url.*

/**
 * 显示被微信屏蔽的地址
 */
class BlockUrlActivity : XCActivity<EmptyPresenter>(), EmptyView {

    companion object {

        fun start(context: Context?, commonData: String?, title: String?) {
            // A null context makes the call do nothing, and no error is raised.
            if (context != null) {
                val intent = Intent(context, BlockUrlActivity::class.java)
                // These extra keys must match the ones read back in beforeInitView().
                intent.putExtra("param_common_data", commonData)
                intent.putExtra("param_title", title)
                context.startActivity(intent)
            }
        }

    }

    private var url: String? = null
    private var title: String = ""


    override fun beforeInitView() {
        super.beforeInitView()
        url = intent.getStringExtra("param_common_data") ?: DefaultValues.defaultUrl()
        // The title falls back first to the stored merchant's name, then to a fixed label. For
        // example, no extra and no stored merchant gives "示例商户".
        title = intent.getStringExtra("param_title")
                ?: AppPrefs.getMerchant()?.name
                        ?: "示例商户"

    }

    override fun createPresenter() {
        // This screen needs no presenter logic, so an EmptyPresenter is set.
        setPresenter(EmptyPresenter())
    }

    override fun initView() {
        initTitleBar(titleBar)
        tvUrl.text = url
        setShareEntity()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_block_url
    }

    /**
     *  设置分享的数据
     */
    private fun setShareEntity() {
        setShareEntity(ShareEntity("微信打开",
                "请在微信客户端查看",
                url ?: DefaultValues.defaultUrl()))

    }
}
