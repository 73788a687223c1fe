/*
 * A Dialog that calls InputMethodManager.toggleSoftInput before the normal dismiss.
 */
package app.ui.common

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.NonNull

class SoftInputDialog(@NonNull context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun dismiss() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //切换软键盘显示状态
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        super.dismiss()
    }
}
