/*
 * Wraps android.util.Log debug, error and warn calls behind the DEBUG switch and uses a default
 * tag of "----".
 */
package app.ui.common

import android.util.Log
import androidx.annotation.NonNull
import androidx.annotation.Nullable

object LogUtil {
/**
 * While this stays false, none of the three methods reach android.util.Log.
 */
private val DEBUG:Boolean = false

fun debug(@Nullable message: String?, @NonNull tag:String="----",@Nullable t:Throwable?=null){
    if(DEBUG) Log.d(tag,message,t)
}

fun error(@Nullable message: String?, @NonNull tag:String="----",@Nullable t:Throwable?=null){
    if(DEBUG) Log.e(tag,message,t)
}

fun warn(@Nullable message: String?, @NonNull tag:String="----",@Nullable t:Throwable?=null){
    if(DEBUG) Log.w(tag,message,t)
}
}
