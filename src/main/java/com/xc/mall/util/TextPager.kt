/*
 * Splits text into pages that fit maxWidth × maxHeight. layout sends each newline-separated
 * paragraph to layoutLine, which cuts it into pieces as wide as TextPaint.breakText allows. Each
 * full piece is flushed into the current page, and the last piece stays pending in line.
 * startNewPage closes the page when one and a half more lines would not fit. Call layout before
 * getPages, which copies the finished pages and adds the pending page and line.
 */
package com.xc.mall.util

import com.xc.mall.util.AppUtils.isChinesePunctuation
import android.text.SpannableStringBuilder
import android.text.TextPaint

class TextPager(private val maxWidth: Int, private val maxHeight: Int,private val lineHeight: Int) {

    private var usedHeight = 0
    private var currentLineHeight = 0
    private val pages = arrayListOf<CharSequence>()

    private var line = SpannableStringBuilder()
    private var page = SpannableStringBuilder()

    private fun layoutLine(s: String, paint: TextPaint) {
        var start = 0
        val length = s.length
        val text = s.toCharArray()
        while (true) {
            val count = paint.breakText(text, start, length - start, maxWidth.toFloat(), null)
            var subEnd = start + count
            // When the break falls on Chinese punctuation, the character before it moves to the
            // next line as well, so the punctuation never starts a line.
            if (subEnd < length && isChinesePunctuation(text[subEnd]) && subEnd > 1) {
                //标点不允许出现在行首
                subEnd--;
            }
            val substring = s.substring(start, subEnd)
            val newStart = start + substring.length
            if (newStart >= length) {
                line = SpannableStringBuilder(substring)
                break
            } else {
                startNewPage()
                line = SpannableStringBuilder(substring)
                flushLine(currentLineHeight)
                start = newStart
            }


        }
    }

    private fun startNewPage() {
        // For example, with lineHeight 40, usedHeight 560 and maxHeight 600: 560 + 60 = 620 > 600,
        // so the page is closed.
        if ((usedHeight + currentLineHeight * 1.5) > maxHeight) {
            pages.add(page)
            page = SpannableStringBuilder()
            usedHeight = 0
        }
    }

    fun layout(text: String, textPaint: TextPaint) {
        currentLineHeight = lineHeight
        val lines = text.split("\n".toRegex())
        for (i in 0 until lines.size - 1) {
            layoutLine(lines[i], textPaint)
            appendNewline()
        }
        layoutLine(lines[lines.size - 1], textPaint)

    }

    private fun flushLine(lineHeight: Int) {
        // A blank line is dropped only when the page is still empty and at least two pages are
        // already finished. This keeps later pages from starting with an empty line.
        if (!line.isNullOrBlank() || usedHeight >= this.lineHeight || pages.size <= 1) {
            //如果这一页还没有内容,并且不是第一页，并且这一行没有内容，则不换行,否则会出现空白页
            page.append(line)
            usedHeight += lineHeight
            line = SpannableStringBuilder()
        }

    }

    private fun appendNewline() {
        line.append("\n")
        startNewPage()
        flushLine(currentLineHeight)
    }

    /**
     * Does not change any state, so it can be called more than once.
     */
    fun getPages(): List<CharSequence> {
        val result = ArrayList<CharSequence>(pages)
        var pendingContent = SpannableStringBuilder(page)

        // If one more line would not fit, the pending page is finished here and the pending line
        // starts a new page.
        if ((usedHeight + currentLineHeight) > maxHeight) {
            result.add(pendingContent)
            pendingContent = SpannableStringBuilder()
        }

        pendingContent.append(line)
        result.add(pendingContent)

        return result
    }
}
