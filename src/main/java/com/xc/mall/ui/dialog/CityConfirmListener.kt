/*
 * Confirm handler for the city picker. It dismisses the dialog and reads the three wheel
 * positions. It maps those positions back to names through the nested map, logs the names and
 * passes them to the owner's listener.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import app.ui.common.LogUtil
import com.aigestudio.wheelpicker.WheelPicker

class CityConfirmListener(
    private val dialog: Dialog,
    private val provincePicker: WheelPicker,
    private val provinces: List<String>,
    private val cityPicker: WheelPicker,
    private val areaPicker: WheelPicker,
    private val owner: CityDialog,
    private val cities: Map<String, Map<String, List<String>>>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
        val provinceItem = provinces[provincePicker.currentItemPosition]
        val cityPosition = cityPicker.currentItemPosition
        val disKeys = cities[provinceItem]
        // City names are found by position in the province map's key order, the same order the
        // city wheel was filled with.
        var cities1 = disKeys?.keys?.toList()
        val city = cities1?.get(cityPosition) ?: ""
        val areaPosition = areaPicker.currentItemPosition
        val areas = disKeys
            ?.get(city)
        // The area is an empty string when the city has no area list, for example when the
        // province key is absent.
        val area = areas
            ?.get(areaPosition) ?: ""
        LogUtil.error(
            "province    $provinceItem    city   $city   area   $area"
        )
        owner.listener?.onSelected(
            provinceItem,
            city,
            area
        )
    }
}
