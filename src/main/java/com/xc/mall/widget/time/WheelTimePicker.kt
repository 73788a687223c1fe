/*
 * A compound time picker that inflates three wheels for hour, minute and second and keeps its own
 * copy of the last value chosen on each. Each wheel reports selections to this view, which updates
 * the matching field and passes the full triple to an optional listener. currentTime turns that
 * triple into a Date. Most appearance setters send the same value to all three wheels, while
 * appearance getters read from the hour wheel alone, so they assume the wheels are kept in step
 * through this class. Several list-oriented IWheelPicker members return fixed values or have empty
 * bodies.
 */
package com.xc.mall.widget.time

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aigestudio.wheelpicker.IWheelPicker
import com.aigestudio.wheelpicker.WheelPicker
import com.xc.mall.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WheelTimePicker constructor(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), WheelPicker.OnItemSelectedListener, IWheelPicker, IWheelHourPicker,
    IWheelMinutePicker, IWheelSecondPicker {
    private val mPickerHour: WheelHourPicker
    private val mPickerMinute: WheelMinutePicker
    private val mPickerSecond: WheelSecondPicker
    /**
     * Seeded in init from the wheels' current values and changed in this class only by
     * onItemSelected, so they can differ from what getCurrentHour and the other getters read
     * straight from the wheels.
     */
    private var mHour: Int
    private var mMinute: Int
    private var mSecond: Int
    val tvHour: TextView
    val tvMinute: TextView
    val tvSecond: TextView
    /**
     * The pattern takes unpadded numbers to match the string built in currentTime. With no date
     * fields, parsing yields that time of day on 1 January 1970 in the default time zone. For
     * example, "9-5-0" parses to 09:05:00 on that day.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("H-m-s", Locale.getDefault())

    init {
        // Passing this as the root attaches the inflated children to this layout, so it must run
        // before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_wheel_time_picker, this)
        mPickerHour = findViewById<WheelHourPicker>(R.id.wheel_time_picker_hour)
        mPickerMinute = findViewById<WheelMinutePicker>(R.id.wheel_time_picker_minute)
        mPickerSecond = findViewById<WheelSecondPicker>(R.id.wheel_time_picker_second)
        // Registering this view on all three wheels sends every selection through onItemSelected,
        // which keeps mHour, mMinute and mSecond current.
        mPickerHour.setOnItemSelectedListener(this)
        mPickerMinute.setOnItemSelectedListener(this)
        mPickerSecond.setOnItemSelectedListener(this)

        // Each wheel measures its width from this four-character text rather than from its own
        // items.
        mPickerHour.maximumWidthText = "0000"
        mPickerMinute.maximumWidthText = "0000"
        mPickerSecond.maximumWidthText = "0000"

        tvHour = findViewById(R.id.wheel_time_picker_hour_tv)
        tvMinute = findViewById(R.id.wheel_time_picker_minute_tv)
        tvSecond = findViewById(R.id.wheel_time_picker_second_tv)
        // Read after inflation so the cached values start equal to what the wheels show.
        mHour = mPickerHour.currentHour
        mMinute = mPickerMinute.currentMinute
        mSecond = mPickerSecond.currentSecond
    }

    /**
     * Builds the Date from the cached fields, not from the wheels. If parsing fails, it falls back
     * to the current moment, which carries today's date instead of the 1970 base.
     */
    fun currentTime(): Date {
        val time = "$mHour-$mMinute-$mSecond"
        return try {
            sdf.parse(time)
        } catch (e: ParseException) {
            Date()
        }
    }

    /**
     * The selected data is turned into text and then into an Int, so "07" becomes 7. Null or
     * non-numeric data keeps the previous value. The picker's view id chooses which field changes.
     * An unknown id changes nothing, but the listener is still called with the unchanged triple.
     */
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        var item = data?.toString()?.toIntOrNull()
        when (picker?.id) {
            R.id.wheel_time_picker_hour -> mHour = item ?: mHour
            R.id.wheel_time_picker_minute -> mMinute = item ?: mMinute
            R.id.wheel_time_picker_second -> mSecond = item ?: mSecond
        }
        onTimeSelectedListener?.onTimeSelected(this, mHour, mMinute, mSecond)
    }


    /**
     * GONE collapses the space taken by the wheel and its label. mSecond is still kept and used by
     * currentTime and the listener.
     */
    fun setHasSecond(hasSecond: Boolean) {
        mPickerSecond.visibility = if (hasSecond) View.VISIBLE else View.GONE
        tvSecond.visibility = if (hasSecond) View.VISIBLE else View.GONE
    }

    /**
     * Only selections made after this is set are reported. Until then onItemSelected still updates
     * the cached fields.
     */
    var onTimeSelectedListener: onTimeSelected? = null

    interface onTimeSelected {
        fun onTimeSelected(picker: WheelTimePicker, hour: Int, minute: Int, second: Int)
    }

    /**
     * For creating the view from code, with no XML attributes.
     */
    constructor(context: Context) : this(context, null) {}

    /**
     * Reads the hour wheel directly instead of the cached mHour.
     */
    override fun getCurrentHour(): Int {
        return mPickerHour.currentHour
    }

    override fun getCurrentItemPosition(): Int {
        return 0
    }

    override fun getCurrentMinute(): Int {
        return mPickerMinute.currentMinute
    }

    override fun getCurrentSecond(): Int {
        return mPickerSecond.currentSecond
    }

    /**
     * This getter and the appearance getters below read the hour wheel only. They match the minute
     * and second wheels only when the values were set through the fan-out setters of this class.
     */
    override fun getCurtainColor(): Int {
        return mPickerHour.curtainColor
    }

    override fun getData(): MutableList<Any?> {
        return mutableListOf<Any?>()
    }

    override fun getIndicatorColor(): Int {
        return mPickerHour.indicatorColor
    }

    override fun getIndicatorSize(): Int {
        return mPickerHour.indicatorSize
    }

    override fun getItemAlign(): Int {
        return 0
    }

    override fun getItemSpace(): Int {
        return mPickerHour.itemSpace
    }

    override fun getItemTextColor(): Int {
        return mPickerHour.itemTextColor
    }

    override fun getItemTextSize(): Int {
        return mPickerHour.itemTextSize
    }

    override fun getMaximumWidthText(): String {
        return ""
    }

    override fun getMaximumWidthTextPosition(): Int {
        return 0
    }

    override fun getSelectedHour(): Int {
        return mPickerHour.selectedHour
    }

    override fun getSelectedItemPosition(): Int {
        return 0
    }

    override fun getSelectedItemTextColor(): Int {
        return mPickerHour.selectedItemTextColor
    }

    override fun getSelectedMinute(): Int {
        return mPickerMinute.selectedMinute
    }

    override fun getSelectedSecond(): Int {
        return mPickerSecond.selectedSecond
    }

    override fun getTypeface(): Typeface {
        return mPickerHour.typeface
    }

    override fun getVisibleItemCount(): Int {
        return mPickerHour.visibleItemCount
    }

    override fun hasAtmospheric(): Boolean {
        return mPickerHour.hasAtmospheric()
    }

    override fun hasCurtain(): Boolean {
        return mPickerHour.hasCurtain()
    }

    override fun hasIndicator(): Boolean {
        return mPickerHour.hasIndicator()
    }

    override fun hasSameWidth(): Boolean {
        return mPickerHour.hasSameWidth()
    }

    override fun isCurved(): Boolean {
        return mPickerHour.isCurved()
    }

    override fun isCyclic(): Boolean {
        return mPickerHour.isCyclic()
    }

    override fun setAtmospheric(hasAtmospheric: Boolean) {
        mPickerHour.setAtmospheric(hasAtmospheric)
        mPickerMinute.setAtmospheric(hasAtmospheric)
        mPickerSecond.setAtmospheric(hasAtmospheric)
    }

    override fun setCurtain(hasCurtain: Boolean) {
        mPickerHour.setCurtain(hasCurtain)
        mPickerMinute.setCurtain(hasCurtain)
        mPickerSecond.setCurtain(hasCurtain)
    }

    override fun setCurtainColor(curtainColor: Int) {
        mPickerHour.setCurtainColor(curtainColor)
        mPickerMinute.setCurtainColor(curtainColor)
        mPickerSecond.setCurtainColor(curtainColor)
    }

    override fun setCurved(curved: Boolean) {
        mPickerHour.setCurved(curved)
        mPickerMinute.setCurved(curved)
        mPickerSecond.setCurved(curved)
    }

    override fun setCyclic(isCyclic: Boolean) {
        mPickerHour.setCyclic(isCyclic)
        mPickerMinute.setCyclic(isCyclic)
        mPickerSecond.setCyclic(isCyclic)
    }

    /**
     * The data is ignored, so the wheels' items cannot be replaced through this view.
     */
    override fun setData(data: MutableList<Any?>?) {

    }

    override fun setIndicator(hasIndicator: Boolean) {
        mPickerHour.setIndicator(hasIndicator)
        mPickerMinute.setIndicator(hasIndicator)
        mPickerSecond.setIndicator(hasIndicator)
    }

    override fun setIndicatorColor(indicatorColor: Int) {
        mPickerHour.setIndicatorColor(indicatorColor)
        mPickerMinute.setIndicatorColor(indicatorColor)
        mPickerSecond.setIndicatorColor(indicatorColor)
    }

    override fun setIndicatorSize(indicatorSize: Int) {
        mPickerHour.setIndicatorSize(indicatorSize)
        mPickerMinute.setIndicatorSize(indicatorSize)
        mPickerSecond.setIndicatorSize(indicatorSize)
    }

    override fun setItemAlign(align: Int) {
    }

    override fun setItemSpace(itemSpace: Int) {
        mPickerHour.setItemSpace(itemSpace)
        mPickerMinute.setItemSpace(itemSpace)
        mPickerSecond.setItemSpace(itemSpace)
    }

    override fun setItemTextColor(itemTextColor: Int) {
        mPickerHour.itemTextColor = itemTextColor
        mPickerMinute.itemTextColor = itemTextColor
        mPickerSecond.itemTextColor = itemTextColor
    }

    override fun setItemTextSize(itemTextSize: Int) {
        mPickerHour.setItemTextSize(itemTextSize)
        mPickerMinute.setItemTextSize(itemTextSize)
        mPickerSecond.setItemTextSize(itemTextSize)
    }

    override fun setMaximumWidthText(text: String?) {
    }

    override fun setMaximumWidthTextPosition(position: Int) {
    }

    /**
     * The listener passed in is ignored, and this view stays the listener registered in init.
     * Callers observe selections through onTimeSelectedListener instead.
     */
    override fun setOnItemSelectedListener(listener: WheelPicker.OnItemSelectedListener?) {
    }

    override fun setOnWheelChangeListener(listener: WheelPicker.OnWheelChangeListener?) {
    }

    override fun setSameWidth(hasSameSize: Boolean) {
    }

    /**
     * Only the hour wheel is told. mHour changes only if that wheel then reports a selection
     * through onItemSelected.
     */
    override fun setSelectedHour(hour: Int) {
        mPickerHour.setSelectedHour(hour)
    }

    override fun setSelectedItemPosition(position: Int) {
    }

    /**
     * Sets the same highlight colour on all three wheels, which keeps getSelectedItemTextColor,
     * read from the hour wheel, true for the others.
     */
    override fun setSelectedItemTextColor(selectedItemTextColor: Int) {
        this.mPickerHour.selectedItemTextColor = selectedItemTextColor
        this.mPickerMinute.selectedItemTextColor = selectedItemTextColor
        this.mPickerSecond.selectedItemTextColor = selectedItemTextColor
    }

    override fun setSelectedMinute(minute: Int) {
        this.mPickerMinute.setSelectedMinute(minute)
    }

    override fun setSelectedSecond(second: Int) {
        this.mPickerSecond.setSelectedSecond(second)
    }

    override fun setTypeface(tf: Typeface?) {
        this.mPickerHour.setTypeface(tf)
        this.mPickerMinute.setTypeface(tf)
        this.mPickerSecond.setTypeface(tf)
    }

    /**
     * Setting the same count on every wheel keeps the three columns the same height and the rows
     * lined up.
     */
    override fun setVisibleItemCount(count: Int) {
        this.mPickerHour.setVisibleItemCount(count)
        this.mPickerMinute.setVisibleItemCount(count)
        this.mPickerSecond.setVisibleItemCount(count)
    }
}
