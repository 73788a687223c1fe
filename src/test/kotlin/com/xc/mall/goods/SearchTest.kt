/*
 * Walks from the home search hint to the search screen, searches twice and opens the result. The
 * first search uses an empty keyword, so the screen searches the server's default one. The second
 * uses a typed keyword whose results replace the list, and the good found there opens its detail
 * screen.
 */
package com.xc.mall.goods

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.SearchGoodActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : MallTest() {
    @Test
    fun searchFromHomeOpensTheFoundGood() {
        val home = startAtHome()
        waitFor { home.findViewById<android.view.View>(R.id.tvSearchHint) }.performClick()
        val search = next(home, SearchGoodActivity::class.java)
        val et = search.findViewById<EditText>(R.id.etSearch)
        // An empty keyword searches the default one, once the server has given it.
        waitUntil { et.onEditorAction(EditorInfo.IME_ACTION_SEARCH); search.keyword == "理财" }
        assertEquals("理财", et.hint.toString())
        waitUntil { search.dataList.map { it.name } == listOf("每天十分钟学理财") }
        et.setText("摄影")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rcv = search.findViewById<RecyclerView>(R.id.rcvContent)
        waitUntil { search.dataList.map { it.name } == listOf("零基础摄影课") }
        screenshot(search, "search")
        // waitFor retries until the first row is bound, and only then is it clicked.
        waitFor { rcv.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = next(search, GoodDetailActivity::class.java)
        waitUntil { "零基础摄影课" in texts(detail) }
    }
}
