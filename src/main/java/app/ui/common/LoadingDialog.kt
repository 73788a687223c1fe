/*
 * Shows one shared loading dialog with a message and reuses it while the tag and context stay the
 * same. The dialog and its tag live in companion fields, so all callers share a single instance.
 * hideLoading drops the instance, while dismissDialog only hides it and keeps it for reuse.
 */
package app.ui.common

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.R

class LoadingDialog {

    companion object {
        var dialog: Dialog? = null
        var dialogTag: String? = null

        fun dismissDialog() {
            dialog?.dismiss()
        }

        fun showLoading(context: Context?, msg: String, tag: String?) {
            if (context == null) return
            var layoutView: View?
            if (dialog == null || dialogTag != tag || (dialog?.context as? ContextWrapper)?.baseContext !== context) {
                dialog?.dismiss()
                layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
                dialog = Dialog(context, R.style.loading_dialog).also {
                    it.window?.setDimAmount(0.1f)
                    // The content width is 65% of the screen, for example 702 px on a 1080 px
                    // screen.
                    it.setContentView(layoutView!!, LinearLayout.LayoutParams((ScreenUtil.getScreenWidth(context)*0.65F).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            } else {
                // When the dialog is reused, its inflated root is found by id so the message can
                // be updated in place.
                layoutView = dialog?.findViewById(R.id.dialog_view)
            }
            layoutView?.findViewById<TextView>(R.id.tvLoading)?.text = msg
            // The tag is recorded on every call so the next call can compare against it.
            dialogTag = tag
            dialog?.show()
        }

        fun hideLoading() {
            dialog?.dismiss()
            dialog = null
        }


    }
}
