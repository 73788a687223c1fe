package com.xc.mall.media

import android.content.Intent
import android.text.TextPaint
import android.widget.EditText
import app.ui.common.LoadingDialog
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.course.activity.ReadEBookActivity
import com.xc.mall.util.TextPager
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The ebook reader and the homework tab of a bought course. */
class ReadingTest : MediaTestBase() {
    @Test
    fun readABoughtEbook() {
        val detail = boughtCourse("时间管理电子书", tab = "电子书", phone = "13800000003")
        tap(detail, "第二章 要事第一")
        val reader = next(detail, ReadEBookActivity::class.java)
        waitUntil { texts(reader).any { "重要而不紧急的事，决定了一年后的你。" in it } }
        // The chapter shown is recorded as a reading of its good.
        waitUntil { MallServer.store.reads.any { it["uid"] == 3L && it["productId"] == 1041L && it["chapterId"] == 20402L } }
    }

    @Test
    fun aLockedChapterAsksToBuy() {
        login("13800000002")
        val detail = launch(GoodDetailActivity::class.java, Intent(app, GoodDetailActivity::class.java).putExtra("param_good_id", 104L)).get()
        tap(detail, "第一章 时间去哪儿了")
        val reader = next(detail, ReadEBookActivity::class.java)
        waitUntil { texts(reader).any { "先记录，再判断" in it } }
        tap(reader, "下一章")
        assertEquals("请先购买课程!", lastToast())
        assertTrue(texts(reader).none { "重要而不紧急" in it })
    }

    /** A page takes a line only while one and a half more lines still fit. */
    @Test
    fun textPagerTurnsThePageAtItsBoundary() {
        fun pages(height: Int) = TextPager(1000, height, 40).apply { layout("a\nb\nc", TextPaint()) }.getPages().map(CharSequence::toString)
        assertEquals(listOf("a\nb\n", "c"), pages(100))
        assertEquals(listOf("a\n", "b\nc"), pages(99))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp-xhdpi") // a tall phone: the questions sit below the goods' header
    fun answerAndCommitHomework() {
        val detail = boughtCourse("零基础摄影课", phone = "13800000003")
        tap(detail, "作业")
        settle() // the homework may be loaded more than once; answer the last one
        tap(detail, "B 三分线交点")
        tap(detail, "下一题")
        tap(detail, "A 曝光")
        tap(detail, "C 色温")
        tap(detail, "下一题")
        detail.findViewById<EditText>(R.id.etAnswer).setText("日落时的逆光剪影")
        tap(detail, "提交答案")
        waitUntil { lastToast() == "提交成功，等待批阅" }
        assertEquals(2, MallServer.store.hwStatus[3L to 1021L])
        waitUntil { "您的作业正在等待批阅中" in texts(detail) }
        assertEquals(mapOf(3L to 40201L to "B", 3L to 40202L to "AC", 3L to 40203L to "日落时的逆光剪影"), MallServer.store.hwAnswers)
    }

    /** A last answer that the server refuses is told, the wait ends, and nothing is committed. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xhdpi")
    fun aRefusedLastAnswerIsTold() {
        val detail = boughtCourse("零基础摄影课", phone = "13800000003")
        tap(detail, "作业")
        settle()
        tap(detail, "B 三分线交点")
        tap(detail, "下一题")
        tap(detail, "A 曝光")
        tap(detail, "下一题")
        // Meanwhile the teacher takes the last question away.
        (MallServer.store.good(102)["questions"] as MutableList<*>).removeAt(2)
        detail.findViewById<EditText>(R.id.etAnswer).setText("日落时的逆光剪影")
        tap(detail, "提交答案")
        waitUntil { lastToast() == "题目不存在" }
        waitUntil { LoadingDialog.dialog?.isShowing != true }
        assertEquals(null, MallServer.store.hwStatus[3L to 1021L])
    }
}
