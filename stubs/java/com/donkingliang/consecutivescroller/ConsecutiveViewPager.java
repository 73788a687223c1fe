// Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), written from this app's
// calls: the ViewPager that the library lets scroll on with the list around it; here a plain
// ViewPager.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {
    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
