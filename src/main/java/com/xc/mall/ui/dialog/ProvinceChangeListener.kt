/*
 * On a province change, refills the city wheel with that province's cities. When needArea is set,
 * it also fills the area wheel with the areas of the city at the city wheel's current position.
 */
package com.xc.mall.ui.dialog

import com.aigestudio.wheelpicker.WheelPicker

class ProvinceChangeListener(
    private val cityPicker: WheelPicker,
    private val areaPicker: WheelPicker,
    private val dialog: CityDialog,
    private val cities: Map<String, Map<String, List<String>>>
) : WheelPicker.OnItemSelectedListener {
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        val disKeys = cities[data]
        var cities1 = disKeys?.keys?.toList()
        // A province with no entry gets one blank city, so the city wheel is never given null.
        if (cities1 == null) cities1 = listOf("")
        cityPicker.data = cities1
        if (!dialog.needArea) return
        val areasList = cities[data]
        areaPicker.data = areasList
            ?.get(cities1[cityPicker.currentItemPosition])
            ?: run { listOf("") }
    }
}
