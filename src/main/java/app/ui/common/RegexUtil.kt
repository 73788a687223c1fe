/*
 * Validates strings against regular expressions. matchesRegion chooses a pattern by comparing a
 * phone code with PhoneCodeEnum entries and then hands it to matches.
 */
package app.ui.common

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import user.phonecode.PhoneCodeEnum

object RegexUtil {
fun matches(@Nullable str: String?, @NonNull regex: String): Boolean {
    // Null or blank input is rejected before any Regex is compiled. Regex.matches requires the
    // whole string to match, not just a substring.
    return if(str.isNullOrBlank()) false else Regex(regex).matches(str!!)
}

fun matchesRegion(@Nullable str: String?, code: Int): Boolean {
    // Conditions are checked top to bottom and the first equal code wins. An unlisted code falls
    // through to else.
    val regex = when{
        code == PhoneCodeEnum.CN_TAIWAN.code -> ""
        code == PhoneCodeEnum.CN_MACAO.code -> ""
        code == PhoneCodeEnum.CN_HK.code -> ""
        code == PhoneCodeEnum.AUSTRALIA.code -> ""
        code == PhoneCodeEnum.MALAYSIA.code -> ""
        code == PhoneCodeEnum.AMERICA.code -> ""
        code == PhoneCodeEnum.THAILAND.code -> ""
        code == PhoneCodeEnum.KOREAN.code -> ""
        code == PhoneCodeEnum.SINGAPORE.code -> ""
        code == PhoneCodeEnum.JAPAN.code -> ""
        code == PhoneCodeEnum.FRANCE.code -> ""
        code == PhoneCodeEnum.ITALY.code -> ""
        else -> ""
    }
    return matches(str, regex)
}
}
