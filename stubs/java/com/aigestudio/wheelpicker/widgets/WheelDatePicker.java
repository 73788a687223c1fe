// Stand-in for aigestudio WheelPicker (com.aigestudio.wheelpicker), written from this app's calls:
// year, month and day wheels side by side, each followed by its label. The day wheel follows the
// month's length; the picker starts on today.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private final TextView textViewYear;
    private final TextView textViewMonth;
    private final TextView textViewDay;
    private int yearStart = 1900;
    private int yearEnd = 2100;
    private int year;
    private int month;
    private int day;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        yearPicker = addWheel(context);
        textViewYear = addLabel(context, "年");
        monthPicker = addWheel(context);
        textViewMonth = addLabel(context, "月");
        dayPicker = addWheel(context);
        textViewDay = addLabel(context, "日");
        monthPicker.setData(range(1, 12));
        updateYears();
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker picker = new WheelPicker(context);
        picker.setOnItemSelectedListener(this);
        picker.setMaximumWidthText("0000");
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private TextView addLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(8, 0, 16, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void updateYears() {
        year = Math.max(yearStart, Math.min(year, yearEnd));
        yearPicker.setData(range(yearStart, yearEnd));
        yearPicker.setSelectedItemPosition(year - yearStart);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(day, days);
        dayPicker.setData(range(1, days));
        dayPicker.setSelectedItemPosition(day - 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // No date listener is told of the change in this stub, while the library's picker passes
        // each picked date on to its OnDateSelectedListener.
        if (picker == yearPicker) {
            year = (Integer) data;
            updateDays();
        } else if (picker == monthPicker) {
            month = (Integer) data;
            updateDays();
        } else {
            day = (Integer) data;
        }
    }

    /** The picked day at midnight. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public int getYearStart() {
        return yearStart;
    }

    public void setYearStart(int start) {
        yearStart = start;
        updateYears();
        updateDays();
    }

    public int getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(int end) {
        yearEnd = end;
        updateYears();
        updateDays();
    }

    public TextView getTextViewYear() {
        return textViewYear;
    }

    public TextView getTextViewMonth() {
        return textViewMonth;
    }

    public TextView getTextViewDay() {
        return textViewDay;
    }

    private WheelPicker[] wheels() {
        return new WheelPicker[]{yearPicker, monthPicker, dayPicker};
    }

    public int getSelectedItemTextColor() {
        return yearPicker.getSelectedItemTextColor();
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelPicker wheel : wheels()) wheel.setSelectedItemTextColor(color);
    }

    public int getItemTextColor() {
        return yearPicker.getItemTextColor();
    }

    public void setItemTextColor(int color) {
        for (WheelPicker wheel : wheels()) wheel.setItemTextColor(color);
    }

    public int getIndicatorColor() {
        return yearPicker.getIndicatorColor();
    }

    public void setIndicatorColor(int color) {
        for (WheelPicker wheel : wheels()) wheel.setIndicatorColor(color);
    }

    public int getIndicatorSize() {
        return yearPicker.getIndicatorSize();
    }

    public void setIndicatorSize(int size) {
        for (WheelPicker wheel : wheels()) wheel.setIndicatorSize(size);
    }

    public int getVisibleItemCount() {
        return yearPicker.getVisibleItemCount();
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker wheel : wheels()) wheel.setVisibleItemCount(count);
    }

    public boolean isCurved() {
        return yearPicker.isCurved();
    }

    public void setCurved(boolean curved) {
        for (WheelPicker wheel : wheels()) wheel.setCurved(curved);
    }
}
