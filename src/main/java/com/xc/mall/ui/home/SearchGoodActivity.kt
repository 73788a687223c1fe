/*
 * Search screen for goods. Pressing the keyboard search action stores the query in curTxt, hands
 * it to the adapter and calls presenter.refresh(), and the presenter reads it back through
 * keyword. On first init the presenter fetches a default search text. That text becomes the hint
 * and also the fallback for a blank query. Tapping a result opens its goods detail page.
 */
package com.xc.mall.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.home.adapter.SearchGoodAdapter
import com.xc.mall.ui.home.presenter.SearchGoodPresenter
import com.xc.mall.ui.home.view.SearchGoodView
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.UrlRouter
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_search_good.*

class SearchGoodActivity : RefreshLoadActivity<SearchGoodPresenter, ChildGood,
        BaseViewHolder, SearchGoodAdapter>(), SearchGoodView {

    companion object {
        fun start(context: Context?) {
            context?.apply {
                startActivity(Intent(this, SearchGoodActivity::class.java))
            }
        }
    }

    // Default query delivered by onSearchDefault. It stays empty until that call arrives, so a
    // blank search before then does nothing.
    private var defaultTxt: String = ""

    // Last submitted query, exposed through keyword.
    private var curTxt: String = ""

    override fun beforeInitView() {
        // Makes the status and navigation bars transparent with dark icons, and lets the bar
        // library handle the soft keyboard.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true, 0.6f)
        immersionBar.transparentNavigationBar()
        immersionBar.navigationBarDarkIcon(true, 0.6f)
        immersionBar.keyboardEnable(true, 4)
        immersionBar.init()
    }

    override fun createPresenter() {
        presenter = SearchGoodPresenter(this)
    }


    // A touch outside the focused EditText (its bounds widened by 400px to the right)
    // clears the focus and hides the soft keyboard.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                r.right += 400
                // Raw coordinates are screen-based, like the global rect. For example, a field
                // ending at x=600 keeps focus for a touch at x=950, because 600+400=1000.
                if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)?.apply {
                        hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event)
    }

    override fun initView() {
        super.initView()
        // Shows the stored default hint until onSearchDefault replaces it with the fetched text.
        etSearch.hint = AppPrefs.getSearchDefault()
        tvCancel.setOnClickListener {
            finish()
        }
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                curTxt = etSearch.getTextValue()
                // A blank query falls back to the default search text
                if (curTxt.isBlank()) {
                    curTxt = defaultTxt
                }
                // The query can still be blank here if no default has arrived, for example input "
                // " with defaultTxt "". In that case the action is not consumed.
                if (curTxt.isNotBlank()) {
                    refreshLayout?.isRefreshing = true
                    // Set before presenter.refresh() runs, so the adapter already holds the query
                    // the results belong to.
                    adapter?.keyword = curTxt
                    presenter.refresh()
                    // Returning true consumes the search action, while false leaves it to the
                    // system.
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        // Focus starts in the search field so the user can type at once.
        etSearch.requestFocus()
    }

    override val keyword: String get() = curTxt


    override fun firstInit() {
        // Asks for the default search text; the answer comes back through onSearchDefault.
        presenter.getDefault()
    }

    override fun initAdapter() {
        adapter = SearchGoodAdapter(dataList)
        adapter?.setOnItemClickListener { _, _, position ->
            val chlidGood = dataList[position]
            UrlRouter.openGoodsDetail(this, chlidGood.id)
        }
    }

    override fun onSearchDefault(str: String) {
        // Becomes the fallback for blank searches as well as the hint.
        defaultTxt = str
        etSearch.hint = str
    }


    override fun getLayoutId() = R.layout.activity_search_good

    // Message shown when a search returns no goods.
    override fun getEmptyStr(): CharSequence = "没有找到您要的商品"

}
