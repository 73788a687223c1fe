/*
 * Groups unrelated stateless helpers on one object: price and count text, styled spans for
 * TextViews, network and keyboard state, dialer and browser intents, city JSON read from a raw
 * resource, upload form parts and live-course status. The price helpers build on each other:
 * formatLongPrice trims with stripTrailingZeros, and formatPriceSpan shrinks the ¥ through
 * highlightKeyword. Several methods do nothing, or return null, when handed a null Context or
 * view.
 */
package com.xc.mall.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.inputmethod.InputMethodManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.common.LogUtil
import app.ui.common.TimeUtil
import user.session.UserSession
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.xc.mall.R
import com.xc.mall.bean.custome.ColorTagVo
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.ui.login.LoginActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.Character.UnicodeBlock

object AppUtils {
/** 设置统一的刷新组件样式 */
fun setRefreshColors(layout: SwipeRefreshLayout?) {
    layout?.setColorSchemeResources(R.color.yellow_ecc, R.color.yellow_dfb, R.color.yellow_d8a)
}

/** 显示价格单位 */
fun formatPriceSymbol(price: String?): String {
    val prefix = "¥"
    // Null, empty or whitespace-only prices give an empty string rather than a lone sign;
    // otherwise the text is prefixed unchanged, so "12.50" becomes "¥12.50".
    return if (price.isNullOrBlank()) {
        ""
    } else {
        prefix + price
    }
}

/** 去掉字符串末尾的0 */
fun stripTrailingZeros(s: String): String {
    var value = s
    // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros;
    // "12.50" gives "12.5", and "3.00" becomes "3." and then "3".
    if (value.indexOf(".") > 0) {
        //去掉多余的0
        value = value.replace("0+?$".toRegex(), "")
        //如最后一位是.则去掉
        value = value.replace("[.]$".toRegex(), "")
    }
    return value
}

/** 切换软键盘的显示状态 */
fun toggleSoftKeyboard(context: Context?) {
    if (context != null) {
        val manager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

/** 获取当前网络连接类型 */
fun getNetworkType(context: Context): String {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val netInfo = cm.activeNetworkInfo
    if (netInfo != null && netInfo.isConnected) {
        return if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
            "WIFI"
        } else if (netInfo.type == ConnectivityManager.TYPE_MOBILE) {
            val nType = netInfo.subtype
            // Mobile subtypes are grouped into the listed generation labels; any subtype not named
            // here gives "?", while no connected network at all gives "-".
            when (nType) {
                1, 2, 4, 11, 7 -> "2G"
                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> "3G"
                13, 19, 18 -> "4G"
                else -> "?"
            }
        } else {
            "?"
        }
    }
    return "-"
}

/** 关键字变色 */
fun highlightKeyword(
    origin: String?,
    keyword: String?,
    color: Int? = Color.parseColor("#ecc184"),
    change: Float = 1f
): SpannableString? {
    var spannableString: SpannableString? = null
    origin?.let {
        spannableString = SpannableString(it)
        // Only the first occurrence is styled: for "abcabc" and keyword "bc", start is 1 and end
        // 3, and the second "bc" stays plain.
        if (keyword != null && origin.contains(keyword)) {
            val start = origin.indexOf(keyword)
            val end = start + keyword.length

            // A null color skips the color span and a change of zero or less skips the size span;
            // the default 1f still adds a size span at normal scale.
            if (color != null) {
                spannableString?.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            if (change > 0) {
                spannableString?.setSpan(
                    RelativeSizeSpan(change),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    return spannableString
}

/** 在金额前加上前缀和¥符号, 并缩小¥符号 */
fun formatPriceSpan(price: String?, prefix: String? = null): CharSequence {
    return if (price == null) {
        ""
    } else {
        val content: String = (prefix ?: "") + "¥" + price
        // For prefix "券后" and price "9.9" the text is "券后¥9.9" and only the ¥ at index 2 shrinks
        // to 0.8; a ¥ inside the prefix would be shrunk instead.
        highlightKeyword(content, "¥", null, 0.8f) ?: ""
    }
}

/** 从 raw 资源中读取城市数据 */
fun loadCityMap(context: Context?): MutableMap<String, MutableMap<String, MutableList<String>>>? {
    if (context != null) {
        val type = Types.newParameterizedType(
            Map::class.java, String::class.java,
            Map::class.java, String::class.java,
            List::class.java, String::class.java
        )
        val adapter = Moshi.Builder().build().adapter<MutableMap<String, MutableMap<String, MutableList<String>>>>(type)
        var content = ""
        try {
            // Lines are joined with no separator and reading stops at the end or the first blank
            // line; after an exception, whatever was read so far is parsed.
            context.resources.openRawResource(R.raw.cities).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                    var i: String? = ""
                    while (bufferedReader.readLine().also { i = it } != null && i?.isNotBlank() == true) {
                        content+=i.orEmpty()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error("convert msg error")
        }
        return adapter.fromJson(content)
    }
    return null
}

/** 拨打电话 */
fun callCustomerService(context: Context?) {
    val merchant = AppPrefs.getMerchant()
    val servicePhone = merchant?.servicePhone ?: "10000000000"
    if (context != null) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed;
        // NEW_TASK lets a non-Activity context start it.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$servicePhone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

/** 打开系统默认浏览器 */
fun openUrl(context: Context?, url: String) {
    if (context != null) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

/** 按文件后缀创建上传图片用的表单部分 */
fun createImagePart(path: String): MultipartBody.Part {
    // The match is case-sensitive, and any other suffix gets the generic "image/*" type.
    val mimeType = if (path.endsWith(".png")) {
        "image/png"
    } else if (path.endsWith(".gif")) {
        "image/gif"
    } else {
        "image/*"
    }
    // OkHttp reads the file when the body is written, not here; the form field is always named
    // "file".
    val file = File(path)
    val requestBody =
        RequestBody.create(MediaType.parse(mimeType), file)

    return MultipartBody.Part.createFormData("file", file.name, requestBody)
}

/**
 * 判断字符是否是中文标点符号
 */
fun isChinesePunctuation(c: Char): Boolean {
    // Any character in these five blocks counts: '，', '。' and '—' do, while ASCII ',' from Basic
    // Latin does not.
    val ub = UnicodeBlock.of(c)
    return ub === UnicodeBlock.GENERAL_PUNCTUATION || ub === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
            ub === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub === UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
            ub === UnicodeBlock.VERTICAL_FORMS
}

/** 直播状态: -1 未开始, 1 已结束, 0 进行中 */
fun getLiveStatus(live: CourseLive?): Int {
    val start = TimeUtil.parseTime(live?.startTime)
    val end = TimeUtil.parseTime(live?.endTime)
    val now = System.currentTimeMillis()

    // Both ends count as live, so now equal to start or end gives 0; start is tested first.
    return when {
        now < start -> -1
        now > end -> 1
        else -> 0
    }
}

/** 已登录则执行 block, 否则跳转登录页 */
fun requireLogin(
    block: () -> Unit,
    context: Context?
) {
    // The block runs only for a logged-in user; otherwise the login screen opens and this call
    // never runs it.
    if (UserSession.user != null) {
        block()
    } else {
        LoginActivity.start(context)
    }
}


/** 将以分为单位的金额格式化为两位小数 */
fun formatCents(amount: Int, prefix: Boolean = true): String {
    return (if (prefix) "¥" else "") + String.format("%.2f", amount / 100f)
}

/** 将以分为单位的金额格式化, 并去掉末尾多余的0 */
fun formatLongPrice(price: Long, prefix: Boolean = true): String {
    // 1500 becomes 15.0, whose text "15.0" is trimmed to "15"; 1990 gives "19.9" and 1999 keeps
    // "19.99".
    return (if (prefix) "¥" else "") + stripTrailingZeros((price / 100f).toString())
}

/** 转换数字为短形式, 1500显示为1.5K */
fun formatCount(number: Long): String {
    // 999 stays "999", 1000 gives "1.0K" and 1500 gives "1.5K"; negative numbers are always shown
    // in full.
    return if (number < 1000) {
        "$number"
    } else {
        String.format("%.1fK", number / 1000f)
    }
}

/** 文字前的彩色圆角标签：text 以 tag.tag 开头时，这一段画成标签 */
fun buildTagText(text: String, tag: ColorTagVo): CharSequence {
    val span = SpannableString(text)
    // Nothing is styled when the tag is empty or not a prefix; exclusive ends keep text typed at
    // either edge out of the span.
    if (tag.tag.isNotEmpty() && text.startsWith(tag.tag)) {
        span.setSpan(ColorTagSpan(tag), 0, tag.tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
}
