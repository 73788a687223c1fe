/*
 * Builds a bottom-anchored, full-width province, city and area picker from the map returned by
 * AppUtils.loadCityMap, keyed province to city to area list. A province change refills the city
 * wheel, and also the area wheel when needArea is set. A city change refills the area wheel.
 * Confirm reports the three names to listener. If the map is null, no dialog is created, so show
 * does nothing and isShowing stays false.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.common.CommonDialog
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.aigestudio.wheelpicker.WheelPicker
import com.xc.mall.R
import com.xc.mall.util.AppUtils

class CityDialog(
    private val ctx: Context,
    val listener: ConfirmListener? = null,
    val needArea: Boolean = false
) {
    /**
     * 地址选择监听
     */
    fun interface ConfirmListener {
        //选择事件回调
        fun onSelected(province: String?, city: String?, area: String?)
    }

    private var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    init {
        val citiesData = AppUtils.loadCityMap(ctx)
        if (citiesData != null) {
            val dg = CommonDialog(
                layoutRes = R.layout.dialog_cities_picker,
                widthRatio = 1f,
                gravityBottom = true
            )
                .createDialog(ctx)
            // Province order follows the map's key order, and the listeners index this same list,
            // so wheel positions line up with names.
            val provinces = citiesData.keys.toList()
            val wpProvinces = dg.findViewById<WheelPicker>(R.id.wpProvince)!!
            val wpCities = dg.findViewById<WheelPicker>(R.id.wpCity)!!
            val wpArea = dg.findViewById<WheelPicker>(R.id.wpArea)!!
            // The area wheel's visibility follows needArea. The wheel is still given data below,
            // and CityConfirmListener reads it either way.
            wpArea.setVisibleByBoolean(needArea)
            wpProvinces.setOnItemSelectedListener(
                ProvinceChangeListener(
                    wpCities,
                    wpArea,
                    this,
                    citiesData
                )
            )
            wpCities.setOnItemSelectedListener(
                CityChangeListener(
                    wpProvinces,
                    provinces,
                    wpArea,
                    this,
                    citiesData
                )
            )
            wpArea.setVisibleByBoolean(needArea)
            // Seeds the wheels with the first province, its first city and that city's areas, so
            // confirming without scrolling still returns a full selection.
            wpProvinces.data = provinces
            wpProvinces.setSelectedItemPosition(0)
            var cities1 = citiesData[provinces[0]]?.keys?.toList()

            // A province with no cities gets one blank row, so cities1[0] below has an item to
            // read.
            if (cities1 == null) cities1 = listOf("")
            wpCities.data = cities1
            wpCities.setSelectedItemPosition(0)
            val areas = citiesData[provinces[0]]?.get(cities1[0])
            wpArea.data = areas ?: listOf("")
            wpArea.setSelectedItemPosition(0)
            dg.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(
                CityCancelListener(
                    dg
                )
            )
            dg.findViewById<View>(R.id.tvConfirm)!!
                .setOnClickListener(
                    CityConfirmListener(
                        dg,
                        wpProvinces,
                        provinces,
                        wpCities,
                        wpArea,
                        this,
                        citiesData
                    )
                )
            dialog = dg
        }
    }
}
