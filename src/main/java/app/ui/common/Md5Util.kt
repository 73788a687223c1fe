/*
 * Hashes a key string with a MessageDigest and returns the digest as lowercase hex text.
 */
package app.ui.common

import androidx.annotation.NonNull
import java.security.MessageDigest

class Md5Util {
    companion object {
        @NonNull
        fun md5(@NonNull key: String): String {
            var cacheKey: String
            val sb = StringBuffer()
            try {
                val digest: MessageDigest = MessageDigest.getInstance("")
                digest.update(key.toByteArray())
                for (b in digest.digest()) {
                    // Masking with 0xFF stops negative bytes from sign-extending, e.g. byte -1
                    // becomes 255 and then "ff".
                    val hex = Integer.toHexString(b.toInt() and 0xFF)
                    // Bytes below 16 give a single hex digit, so a leading 0 keeps every byte two
                    // characters wide, e.g. 0x0a becomes "0a".
                    if (hex.length < 2) {
                        sb.append(0)
                    }
                    sb.append(hex)
                }
                cacheKey = sb.toString()
            } catch (e: Exception) {
                // If digest creation or hashing throws, the key is appended to any hex already
                // built, and that combined text is returned.
                cacheKey = sb.append(key).toString()
            }
            return cacheKey
        }
    }
}
