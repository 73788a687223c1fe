/*
 * Serializes objects to JSON and parses them back with Moshi adapters, looked up by a
 * ParameterizedType. Each call builds a fresh Moshi instance.
 */
package app.ui.common

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

class MoshiUtil {
    companion object {
        @NonNull
        fun <T> toJson(@NonNull obj: T, @NonNull type: ParameterizedType): String {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter<T>(type)
            return adapter.toJson(obj)
        }

        @Nullable
        fun <T> fromJson(@Nullable json: String?, @NonNull type: ParameterizedType): T? {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter<T>(type)
            // Null or blank input returns null without parsing, while malformed JSON lets the
            // adapter's exception propagate.
            return if(json.isNullOrBlank()) null else adapter.fromJson(json)
        }
    }
}
