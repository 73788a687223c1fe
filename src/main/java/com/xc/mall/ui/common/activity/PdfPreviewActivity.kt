/*
 * Previews a remote PDF. start passes the URL and title as extras. initView sets the title,
 * falling back to the mall name, attaches the reader view to flRoot and asks the presenter to
 * download the file. onGetFile then opens the downloaded file in the reader.
 */
package com.xc.mall.ui.common.activity

import android.content.Context
import android.content.Intent
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.ui.common.presenter.CommonPdfPresenter
import com.xc.mall.ui.common.view.CommonPdfView
import com.xc.mall.widget.TitleBar
import java.io.File

class PdfPreviewActivity : CommonPdfActivity<CommonPdfView, CommonPdfPresenter<CommonPdfView>>(),
    CommonPdfView {
    companion object {
        fun start(context: Context?, url: String, title: String?) {
            if (context != null) {
                val intent = Intent(context, PdfPreviewActivity::class.java)
                intent.putExtra("param_title", title)
                intent.putExtra("param_common_data", url)
                context.startActivity(intent)
            }
        }
    }

    override fun createPresenter() {
        presenter = CommonPdfPresenter(this)
    }

    override fun onGetFile(file: File) {
        openPdf(file)
    }

    override fun initView() {
        bindTitleBar(findViewById(ViewIds.titleBar))
        findViewById<TitleBar>(ViewIds.titleBar)!!.setCenterTitle(intent.getStringExtra("param_title") ?: "示例商城")
        // This must run before the download completes, because openPdf does nothing without the
        // reader view.
        initReaderView(findViewById(ViewIds.flRoot)!!)
        // A missing URL extra becomes an empty string, so downloadPdf is still called.
        presenter.downloadPdf(intent.getStringExtra("param_common_data") ?: "")
    }

    override fun getContext(): Context = this

    override fun getLayoutId(): Int = R.layout.activity_inside_pdf


}
