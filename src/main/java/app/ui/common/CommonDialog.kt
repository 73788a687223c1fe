/*
 * Builds a Dialog from a layout resource and sizes its window relative to the screen, with the
 * option of pinning it to the bottom edge. The constructor only stores the settings, and they are
 * applied each time createDialog runs, so one instance can produce several identically configured
 * dialogs.
 */
package app.ui.common

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import app.ui.R

class CommonDialog(private val layoutRes: Int,
                   private val style: Int = R.style.common_dialog_style,
                   private val cancelable: Boolean = true, // 可否手动取消，默认是可以
                   private val widthRatio: Float = 0.8F, // [0.0,1.0]
                   private val heightRatio: Float = 0F, // [0.0,1.0]
                   private val gravityBottom: Boolean = false,
                   private val bottomMargin: Float = 0F, // dp
                   private val dimAmount: Float = 0.6F, // window背景模糊量
                   private val useCustomDialog:Boolean = false

) {

    fun createDialog(context: Context): Dialog {
        // SoftInputDialog is used instead of a plain Dialog only when useCustomDialog is set, and
        // both get the same style.
        val dialog = if (useCustomDialog) SoftInputDialog(context, style) else Dialog(context, style)
        dialog.setContentView(layoutRes)//加载资源文件
        dialog.setCancelable(cancelable)//是否可手动关闭
        val window = dialog.window
        if (window != null) {
            window.setDimAmount(dimAmount)
            val params = window.attributes
            // Width is a share of the screen width, for example 1080 px * 0.8 = 864 px.
            params.width = (ScreenUtil.getScreenWidth(context) * widthRatio).toInt()
            // Height is set only for a ratio strictly between 0 and 1, so the default 0 keeps the
            // height from the style, while 0.5 on a 1920 px screen gives 960 px.
            if (heightRatio > 0 && heightRatio < 1)//如果h低于1认为是有意义的
                params.height = (ScreenUtil.getScreenHeight(context) * heightRatio).toInt()
            if (gravityBottom) {
                window.setGravity(Gravity.BOTTOM)
                // With bottom gravity, y is the offset up from the bottom edge, converted from dp
                // to px.
                params.y = DensityUtil.dipToPx(bottomMargin, context)
            }

            // The params are assigned back to the window so that the changed width, height and
            // offset take effect.
            window.attributes = params
        }

        return dialog
    }

}
