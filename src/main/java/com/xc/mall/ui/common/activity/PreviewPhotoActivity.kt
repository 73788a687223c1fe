/*
 * Shows one image in a zoomable PhotoView and closes on tap. start passes the image URL as an
 * extra, and initView loads it through PhotoLoader.
 */
package com.xc.mall.ui.common.activity

import android.content.Context
import android.content.Intent
import com.github.chrisbanes.photoview.PhotoView
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.base.presenter.EmptyPresenter
import com.xc.xclib.photo.PhotoLoader

class PreviewPhotoActivity : XCActivity<EmptyPresenter>() {
    companion object {
        fun start(context: Context?, url: String) {
            if (context != null) {
                val intent = Intent(context, PreviewPhotoActivity::class.java)
                intent.putExtra("param_common_data", url)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_photo_view

    override fun createPresenter() {
        // The screen has no presenter logic, so an EmptyPresenter fills the presenter XCActivity
        // expects.
        presenter = EmptyPresenter()
    }

    override fun initView() {
        PhotoLoader.load(this, findViewById(ViewIds.photoView)!!, intent.getStringExtra("param_common_data"))
        // Any tap on the image finishes the activity.
        findViewById<PhotoView>(ViewIds.photoView)!!.setOnClickListener {
            finish()
        }
    }

}
