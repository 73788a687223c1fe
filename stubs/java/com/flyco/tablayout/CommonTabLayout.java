// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
// A row of equal tabs (title, optional icons, badge) that the app keeps in step with its pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean hasIcons;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // The attrs go only to the superclass. The library reads its tl_ attributes from them
        // (colors, sizes, indicator style), but this stub uses the fixed values in TabViews.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        hasIcons = false;
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            hasIcons |= entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
            FrameLayout tab = TabViews.newTab(getContext(), entity.getTabTitle(), entity.getTabUnselectedIcon());
            final int position = i;
            tab.setOnClickListener(v -> {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) currentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void showMsg(int position, int num) {
        // A position past the last tab is ignored here. The library moves such a position to the
        // last tab.
        if (position < getChildCount()) TabViews.showMsg((FrameLayout) getChildAt(position), num);
    }

    public void hideMsg(int position) {
        if (position < getChildCount()) TabViews.hideMsg((FrameLayout) getChildAt(position));
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            TabViews.select((FrameLayout) getChildAt(i), selected,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasIcons) TabViews.drawIndicator(canvas, getChildAt(currentTab), getHeight(), paint);
    }
}
