/*
 * Keeps the current music good and its id in shared preferences, storing the good as Moshi JSON
 * and parsing it back on load.
 */
package com.xc.mall.util

import app.ui.common.MoshiUtil
import app.ui.common.SpUtil
import com.xc.mall.App
import com.xc.mall.bean.entity.NewGood
import com.squareup.moshi.Types

object MusicGoodCache {
fun saveGoodId(id: Long?) {
    SpUtil.putLong(App.requireInstance(), "ehcac_cisum_ps", "music_good_id", id)
}

fun saveGood(good: NewGood?) {
    // A null good stores a null JSON value, so saving null replaces the previous good.
    val json = if (good == null) null else {
        val type = Types.newParameterizedType(NewGood::class.java)
        MoshiUtil.toJson(good, type)
    }
    SpUtil.putString(App.requireInstance(), "ehcac_cisum_ps", "music_good", json)
}

fun loadGood(): NewGood? {
    val goodJson = SpUtil.getString2(App.requireInstance(), "ehcac_cisum_ps", "music_good")
    val type = Types.newParameterizedType(NewGood::class.java)
    // Parses with the same type built when saving, so saved and loaded JSON agree.
    return MoshiUtil.fromJson<NewGood>(goodJson, type)
}
}
