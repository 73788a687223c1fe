/*
 * Drives comments, ratings and favourites on the goods detail screen for goods 101. Each result is
 * checked twice: on screen through texts, toasts and labels, and in MallServer.store, which holds
 * the comments, rates and collects. Dialogs are reached with ShadowDialog.getLatestDialog, so each
 * lookup must follow the click that opened that dialog.
 */
package com.xc.mall.goods

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodCollectListActivity
import com.xc.mall.ui.course.activity.GoodCommentQuoteActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.login.LoginActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CommentTest : GoodsTest() {
    private fun comments(d: GoodDetailActivity) = d.findViewById<RecyclerView>(R.id.includeRcvComment)

    /** Sends through the open comment sheet; blank text leaves it open and sends nothing. */
    private fun send(text: String) {
        // Takes whichever dialog opened last, so send must be called straight after the click that
        // opens the comment sheet.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etComment)!!.setText(text)
        sheet.findViewById<View>(R.id.tvSend)!!.performClick()
        // Ties the sheet's visibility to the text: " " is blank, so the sheet must still show;
        // "回复1" is not, so the sheet must have closed.
        assertEquals(text.isBlank(), sheet.isShowing)
    }

    /** A comment is posted with its review note, replies gather under it, and past three the reply screen opens. */
    @Test
    fun commentRepliesAndReplyScreen() {
        login()
        val d = detail(101)
        d.findViewById<View>(R.id.includeTvCommentAdd).performClick()
        send(" ")
        // An empty store shows the blank attempt reached no server. The sheet stays open, so the
        // next send reuses it.
        assertTrue(MallServer.store.comments.isEmpty())
        send("讲得很清楚")
        waitUntil { lastToast() == "评论成功，审核通过后展示" && "讲得很清楚" in texts(d) }
        assertEquals("留言(1)", d.findViewById<TextView>(R.id.includeTvCommentTitle).text.toString())
        // Each reply is stored as a comment of its own, so after reply i the store holds i + 1
        // entries; after the fourth reply it holds 5.
        for (i in 1..4) {
            item(comments(d), 0).findViewById<View>(R.id.tvReply)!!.performClick()
            assertEquals("回复@小周:", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHint)!!.text.toString())
            send("回复$i")
            // The first three replies show under the comment, then a row with their total.
            waitUntil { MallServer.store.comments.size == i + 1 && (if (i < 4) "小周：回复$i" else "共4条回复 >") in texts(d) }
        }
        // The list has four rows: three replies and the total row. Position 3 is that total row,
        // and tapping it opens the reply screen.
        val quotes = waitFor { item(comments(d), 0).findViewById<RecyclerView>(R.id.rcvQuote)?.takeIf { it.adapter?.itemCount == 4 } }
        tap(quotes, 3)
        val replies = next(d, GoodCommentQuoteActivity::class.java)
        waitUntil { "共4条回复" in texts(replies) && replies.dataList.size == 4 }
        // Sent blank, the server refuses it.
        replies.findViewById<View>(R.id.tvSend).performClick()
        waitUntil { lastToast() == "评论内容不能为空" }
        replies.findViewById<EditText>(R.id.etContent).setText("同意")
        replies.findViewById<View>(R.id.tvSend).performClick()
        waitUntil { lastToast() == "留言成功！将由作者筛选后公开展示" }
        // Replies carry a quoteId and the top comment does not. The four sheet replies plus this
        // one make 5.
        assertEquals(5, MallServer.store.comments.count { it["quoteId"] != null })
    }

    /** A rating of zero is not sent; a chosen one is, and the summary and the list then show it. */
    @Test
    fun ratingIsSentInWholeStars() {
        login()
        val d = detail(101)
        d.findViewById<View>(R.id.includeTvRate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming with the bar untouched sends nothing; the single rate checked below shows
        // this.
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        d.findViewById<View>(R.id.includeTvRate).performClick()
        // The first dialog object is used again, so the screen must show that same dialog on the
        // second click.
        dialog.findViewById<AppCompatRatingBar>(R.id.rbStar)!!.rating = 4.5f
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitUntil { "1条评价" in texts(d) }
        // A rating of 4.5 stars is stored as 4, so half stars are dropped.
        assertEquals(listOf(4), MallServer.store.rates.map { it["stars"] })
        assertEquals("评分成功", lastToast())
        d.findViewById<View>(R.id.includeRate).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcvCommentList)!!
        waitUntil { "小周" in texts(item(list, 0)) }
    }

    /** The heart needs a sign-in, then toggles; the collection lists the good and removes it. */
    @Test
    fun favouriteTogglesAndCollectionRemovesIt() {
        val anonymous = detail(101)
        anonymous.findViewById<View>(R.id.llCollect).performClick()
        // Signed out, the heart only starts the login screen. started reads that intent without
        // building the screen.
        assertEquals(LoginActivity::class.java, started(anonymous))
        login()
        val d = detail(101)
        val label = d.findViewById<TextView>(R.id.tvCollect)
        // Three taps alternate the label and end on collected, so the collection has the good to
        // list.
        for (state in listOf("已收藏", "收藏", "已收藏")) {
            d.findViewById<View>(R.id.llCollect).performClick()
            waitUntil { label.text == state }
        }
        val mine = launch(GoodCollectListActivity::class.java).get()
        waitUntil { mine.dataList.map { it.name } == listOf("每天十分钟学理财") }
        item(mine.findViewById(R.id.rcvContent), 0).findViewById<View>(R.id.iv_delete)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitUntil { MallServer.store.collects.isEmpty() && mine.dataList.isEmpty() }
    }
}
