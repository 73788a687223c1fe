// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
// The tab cells and the indicator that both tab layouts draw.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TabViews {
    /**
     * All four colors are fixed for both layouts. In the library they come from each layout's tl_
     * attributes or that layout's defaults.
     */
    static final int SELECTED_COLOR = 0xFF333333;
    static final int UNSELECTED_COLOR = 0xFF999999;
    static final int INDICATOR_COLOR = 0xFFE53935;
    static final int BADGE_COLOR = 0xFFF6404F;

    private TabViews() {
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A cell: icon (when iconRes is not 0) above the title, with a hidden badge at its top end. */
    static FrameLayout newTab(Context context, String title, int iconRes) {
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            content.addView(icon, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
        }
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(iconRes != 0 ? 11 : 15);
        text.setGravity(Gravity.CENTER);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(BADGE_COLOR);
        shape.setCornerRadius(dp(context, 8));
        badge.setBackground(shape);
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(context, 24);
        lp.topMargin = dp(context, 2);
        tab.addView(badge, lp);
        return tab;
    }

    static void select(FrameLayout tab, boolean selected, int iconRes) {
        LinearLayout content = (LinearLayout) tab.getChildAt(0);
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1);
        text.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        text.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (iconRes != 0 && content.getChildCount() > 1) {
            ((ImageView) content.getChildAt(0)).setImageResource(iconRes);
        }
    }

    /** num above 0 shows the number, otherwise a dot. */
    static void showMsg(FrameLayout tab, int num) {
        TextView badge = (TextView) tab.getChildAt(1);
        Context context = tab.getContext();
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setMinWidth(dp(context, 16));
            badge.setPadding(dp(context, 4), 0, dp(context, 4), 0);
            badge.getLayoutParams().height = dp(context, 16);
        } else {
            badge.setText("");
            badge.setMinWidth(dp(context, 8));
            badge.setPadding(0, 0, 0, 0);
            badge.getLayoutParams().height = dp(context, 8);
        }
        badge.setVisibility(View.VISIBLE);
        badge.requestLayout();
    }

    static void hideMsg(FrameLayout tab) {
        tab.getChildAt(1).setVisibility(View.GONE);
    }

    /** A line under the text of the given tab. */
    static void drawIndicator(Canvas canvas, View tab, int bottom, Paint paint) {
        if (tab == null) return;
        int width = Math.max(tab.getWidth() / 3, dp(tab.getContext(), 12));
        int center = (tab.getLeft() + tab.getRight()) / 2;
        int height = dp(tab.getContext(), 2);
        paint.setColor(INDICATOR_COLOR);
        canvas.drawRect(center - width / 2f, bottom - height, center + width / 2f, bottom, paint);
    }
}
