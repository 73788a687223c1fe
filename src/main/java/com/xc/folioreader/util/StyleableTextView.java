/*
 * A text view that sets its typeface as it is built, leaving all font work to TypefaceHelper. The
 * font comes either from a font name passed in code or from the folio_font attribute read out of
 * the XML attribute set.
 */
package com.xc.folioreader.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xc.folioreader.StyleResources;

public class StyleableTextView extends AppCompatTextView {
    /**
     * This code-only constructor has no attribute set, so the font comes straight from the given
     * name.
     */
    public StyleableTextView(Context context, String fontName) {
        super(context);
        applyFont(context, fontName);
    }

    private void applyFont(Context context, String fontName) {
        TypefaceHelper.applyFont(this, context, fontName);
    }

    public StyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyFontFromAttributes(this, context, attrs,
                StyleResources.StyleableTextView, StyleResources.StyleableTextView_folio_font);
    }

    public StyleableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.applyFontFromAttributes(this, context, attrs,
                StyleResources.StyleableTextView, StyleResources.StyleableTextView_folio_font);
    }
}
