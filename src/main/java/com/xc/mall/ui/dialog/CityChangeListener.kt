/*
 * When a city is picked and needArea is set, fills the area wheel with that city's areas under the
 * province currently shown.
 */
package com.xc.mall.ui.dialog

import com.aigestudio.wheelpicker.WheelPicker

class CityChangeListener(
    private val provincePicker: WheelPicker,
    private val provinces: List<String>,
    private val areaPicker: WheelPicker,
    private val owner: CityDialog,
    private val cities: Map<String, Map<String, List<String>>>
) : WheelPicker.OnItemSelectedListener {
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        if (!owner.needArea) return
        val provinceValue = provinces[provincePicker.currentItemPosition]
        val disKeys = cities[provinceValue]
        // If the province or the city key is missing, the wheel gets one blank row instead of
        // null.
        areaPicker.data = disKeys
            ?.get(data) ?: run { listOf("") }
    }
}
