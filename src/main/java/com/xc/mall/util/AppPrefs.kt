/*
 * Keeps small app settings as strings in one shared-preferences file through SpUtil, with the App
 * instance as the context. Objects such as GlobalDialogVo and MerchantVo are turned into JSON with
 * Moshi when saved and parsed back when read. Passing null to a save method writes null for that
 * key. The version check works as a pair: saveVersionCodeAndDay records the day and the code, and
 * needsVersionCheck compares the current values against that record.
 */
package com.xc.mall.util

import app.ui.common.MoshiUtil
import app.ui.common.SpUtil
import app.ui.common.TimeUtil
import com.squareup.moshi.Types
import com.xc.mall.App
import com.xc.mall.bean.custome.GlobalDialogVo
import com.xc.mall.bean.entity.MerchantVo

object AppPrefs {
fun saveSpVipIds(s: String?) {
    val app = App.requireInstance()
    SpUtil.putString(app, "gifnoc_onmmoc_ps", "sp_vip_ids",s)
}
/**
 * The value is stored as today's formatted date, then "+", then the code, for example "<date>+42".
 * needsVersionCheck splits the value on that "+".
 */
fun saveVersionCodeAndDay(versionCode: Int) {
    val app = App.requireInstance()
    val today = TimeUtil.formatTime(System.currentTimeMillis(), TimeUtil.getDatePattern())
    SpUtil.putString(app, "gifnoc_onmmoc_ps", "version_code_and_day",today + "+" + versionCode)
}


/**
 * Returns true when nothing usable is stored, when the current code is larger than the saved one,
 * or when today's date text sorts after the saved date text. For example, with "<date>+42" saved
 * and 43 passed in, the result is true.
 */
fun needsVersionCheck(currentVersionCode: Int) : Boolean {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "version_code_and_day")
    if (string2.isNullOrBlank()) {
        return true
    }

    val strings = string2.split("+")
    if (strings.size < 2) {
        return true
    }
    // The dates are compared as strings, so this only tracks time order if the date pattern sorts
    // in time order.
    return currentVersionCode > strings[1].toInt() || TimeUtil.formatTime(System.currentTimeMillis(), TimeUtil.getDatePattern()) > strings[0]
}



fun getSplashVersion(): String {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "splash_version")
    return string2 ?: ""
}

/**
 * Writes a fixed version text. getSplashVersion returns "" until this has been called once.
 */
fun setSplashVersion() {
    val app = App.requireInstance()
    SpUtil.putString(app, "gifnoc_onmmoc_ps", "splash_version", "2.5.1")
}

fun getSearchDefault(): String {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "searchDefault")
    return string2 ?: "搜索"
}

/**
 * Parses a list separated by ", ", so saveSpVipIds must be given text in that exact form. The
 * fixed default list is used only when nothing is stored.
 */
fun getSpVipIds(): List<Long> {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "sp_vip_ids")
    val split = string2?.split(", ")?.map { it.toLong() }
    return split ?: listOf(714L, 715L)
}

fun saveSearchDefault(string:String?) {
    val app = App.requireInstance()
    var defaultSearch = string
    // Blank text is stored as null, so getSearchDefault falls back to its built-in default.
    if (defaultSearch.isNullOrBlank()) {
        defaultSearch = null
    }

    SpUtil.putString(app, "gifnoc_onmmoc_ps", "searchDefault",defaultSearch)
}

fun saveGlobalDialog(global:GlobalDialogVo?) {
    val app = App.requireInstance()
    val json = if (global == null) {
        null
    } else MoshiUtil.toJson(global, Types.newParameterizedType(GlobalDialogVo::class.java))
    SpUtil.putString(app, "gifnoc_onmmoc_ps", "global_dialog_vo",json)
}

fun getGlobalDialog():GlobalDialogVo? {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "global_dialog_vo")
    val o = MoshiUtil.fromJson(string2, Types.newParameterizedType(GlobalDialogVo::class.java)) as GlobalDialogVo?

    return o
}

fun getMerchant(): MerchantVo? {
    val app = App.requireInstance()
    val string2 = SpUtil.getString2(app, "gifnoc_onmmoc_ps", "merchant")
    val fromJson: MerchantVo? = MoshiUtil.fromJson(string2, Types.newParameterizedType(MerchantVo::class.java)) as MerchantVo?
    return fromJson
}

fun saveMerchant(global:MerchantVo?) {
    val app = App.requireInstance()
    val json = if (global == null) {
        null
    } else {
        MoshiUtil.toJson(global, Types.newParameterizedType(MerchantVo::class.java))
    }
    SpUtil.putString(app, "gifnoc_onmmoc_ps", "merchant",json)
}
}
