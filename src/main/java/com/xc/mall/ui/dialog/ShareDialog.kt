/*
 * Bottom sheet of share targets, laid out in a grid with columns columns, four by default. The
 * targets fill a ShareBottomAdapter once, at construction. Tapping one dismisses the dialog and
 * reports its adapter position through callback, while cancel only dismisses. setTitle edits the
 * same dialog views, so it can be called before or after show.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.util.ValueCallback2

class ShareDialog(
    private val context: Context,
    shares: List<LiveTabItem>,
    callback: ValueCallback2<Int>? = null,
    columns: Int = 4
) {
    private val dialog =
        CommonDialog(
            R.layout.dialog_share_bottom,
            widthRatio = 1.0f,
            gravityBottom = true
        ).createDialog(context)

    init {
        // The layout must provide rcvContent, tvCancel, tvShareTitle and tvShareDesc; the !!
        // lookups throw otherwise.
        dialog.findViewById<RecyclerView>(R.id.rcvContent)!!.apply {
            layoutManager = GridLayoutManager(dialog.context, columns)

            val adapter = ShareBottomAdapter()
            adapter.setNewData(shares)
            adapter.notifyDataSetChanged()

            setAdapter(adapter)
            // callback may be null, and then a tap only dismisses the dialog.
            adapter.onItemClickListener =
                ShareItemClickListener(dialog,columns, shares, callback)
        }
        dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(
            ShareCancelListener(dialog)
        )
    }

    /** The title and the line of text above the share targets; hidden when null. */
    fun setTitle(title: CharSequence?, text: CharSequence?) {
        dialog.findViewById<TextView>(R.id.tvShareTitle)!!.apply { this.text = title; visibility = if (title == null) View.GONE else View.VISIBLE }
        dialog.findViewById<TextView>(R.id.tvShareDesc)!!.apply { this.text = text; visibility = if (text == null) View.GONE else View.VISIBLE }
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        dialog.show()
    }
}
