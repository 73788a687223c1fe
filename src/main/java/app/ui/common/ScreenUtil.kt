/*
 * Reads screen size and status bar height in pixels from a context's resources.
 */
package app.ui.common

import android.content.Context
import androidx.annotation.NonNull

/**
 * Class-name: ScreenUtil.
 */
class ScreenUtil {
    companion object {
        fun getScreenHeight(@NonNull context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        fun getScreenWidth(@NonNull context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * 获取状态栏高度
         */
        fun getStatusBarHeight(context: Context?): Int {
            val result: Int
            if (context != null) {
                // Looks up the platform dimension "status_bar_height" by name in the "android"
                // package.
                var resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
                result = context.getResources().getDimensionPixelSize(resourceId)
            } else {
                // This branch only runs with a null context, and dipToPx returns 0 for null, so
                // the result here is 0.
                result = DensityUtil.dipToPx(25, context)
            }
            return result
        }
    }
}
