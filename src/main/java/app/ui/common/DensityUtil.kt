/*
 * Converts dp and sp measurements to pixels using the display metrics of the given context. The
 * Int and Float dipToPx overloads both return 0 for a null context. Otherwise they delegate to
 * dipToPxFloat and truncate its result.
 */
package app.ui.common

import android.content.Context
import androidx.annotation.NonNull

object DensityUtil {
/**
 *根据手机的分辨率dp 转成为 px(像素)
 */
fun dipToPx(dip:Int, context:Context?):Int{
    if(context==null) return 0
    return dipToPxFloat(context,dip.toFloat()).toInt()
}

/**
 * sp sp转px
 */
fun spToPx(@NonNull context: Context, spVal: Float): Int {
    // Adding 0.5 before toInt rounds positive results to the nearest pixel, e.g. 14sp at
    // scaledDensity 1.5 gives 21.5, which becomes 21.
    return (spVal * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

/**
 *根据手机的分辨率dp 转成为 px(像素)
 */
fun dipToPx(dip:Float,context:Context?):Int{
    if(context==null) return 0
    return dipToPxFloat(context,dip).toInt()
}

/**
 * dp 转px 浮点
 */
fun dipToPxFloat(@NonNull context: Context, dipVal: Float): Float {
    // The 0.5 is already added here, so the Int callers round by truncating, e.g. 3dp at density
    // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
    return dipVal * context.resources.displayMetrics.density + 0.5f
}
}
