/*
 * Reads and writes SharedPreferences values through static helpers. The string helpers default to
 * UserManager.context and the "default_xc_sp" file. Writes use apply, so memory updates at once
 * and disk is written in the background.
 */
package app.ui.common

import android.content.Context
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.xc.xclib.UserManager

/**
 * Class-name: SpUtil.
 */
class SpUtil {
    companion object {
        fun getString2(
                @NonNull ctx: Context = UserManager.context,
                @NonNull preferencesName: String = "default_xc_sp",
                @NonNull key: String,
                @Nullable value: String? = null): String? {
            // The value argument is returned when the key is absent.
            return ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, value)
        }

        fun putString(
                @NonNull  ctx: Context = UserManager.context,
                @NonNull preferencesName: String = "default_xc_sp",
                @NonNull key: String, @Nullable value: String?) {
            val editor = ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
            // On Android, putting a null string removes the key, so callers can clear an entry by
            // passing null.
            editor.putString(key, value);
            editor.apply()
        }

        fun putLong(
                @NonNull ctx: Context, @NonNull preferencesName: String, @NonNull key: String,
                @Nullable value: Long?) {
            val editor = ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
            // A null value removes the key instead of storing a number.
            if (value != null) {
                if (editor.putLong(key, value) == null) {
                    editor.remove(key)
                }
            } else {
                editor.remove(key)
            }
            editor.apply()
        }
    }
}
