/*
 * Opens the study screens by their intents after logging in, finds list rows by their visible text
 * and checks which taps start the goods page. row only searches the RecyclerView's attached
 * children, so it finds rows that are laid out, polling until one binds. The first test goes from
 * a plan in the header list to its lessons, and from the first lesson to goods 101. The second
 * opens plan 2 directly and checks its medal levels and progress marker. It also checks that a
 * locked lesson only toasts and that an open lesson starts goods 102.
 */
package com.xc.mall.misc

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.studyplan.HomeStudyPlanActivity
import com.xc.mall.ui.studyplan.StudyPlanListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** 学习: the study goods and plans; a plan's lessons, progress and medals. Nothing in the app opens the study screen, so it starts by its intent. */
class StudyPlanTest : MiscTest() {

    /**
     * Searches childCount children, not the adapter's data; waitFor keeps idling the main looper
     * until a matching row is bound.
     */
    private fun row(list: RecyclerView, text: String): View =
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) } }

    @Test
    fun aPlanOnTheStudyScreenOpensItsLessons() {
        login()
        val study = launch(HomeStudyPlanActivity::class.java).get()
        val plans = study.findViewById<RecyclerView>(R.id.rcvHeader)
        // The goods of every plan below, the plans of type 1 above.
        waitUntil { study.dataList.size == 4 && plans.adapter!!.itemCount == 1 }
        row(plans, "理财入门计划").performClick()
        // next fails unless the started activity is StudyPlanListActivity, then builds it from
        // that intent.
        val plan = next(study, StudyPlanListActivity::class.java)
        val lessons = plan.findViewById<RecyclerView>(R.id.rcvContent)
        val first = row(lessons, "第1阶段")
        assertTrue("未学习" in texts(first))
        assertEquals("理财新手", plan.findViewById<TextView>(R.id.tvMedal).text)
        assertTrue("理财入门计划" in texts(plan.findViewById<View>(R.id.titleBar)))
        // This plan's progress bar is hidden, whereas the staged plan in the next test shows one.
        assertEquals(View.GONE, plan.findViewById<View>(R.id.progressBar).visibility)
        first.performClick()
        val detail = started(plan)
        assertEquals(GoodDetailActivity::class.java.name, detail.component?.className)
        assertEquals(101L, detail.getLongExtra("param_good_id", 0))
    }

    @Test
    fun aStagedPlanShowsItsLevelsAndKeepsLockedLessonsShut() {
        login()
        // The plan is chosen by the long extra param_common_data, here plan 2.
        val plan = launch(StudyPlanListActivity::class.java, Intent(app, StudyPlanListActivity::class.java).putExtra("param_common_data", 2L)).get()
        val lessons = plan.findViewById<RecyclerView>(R.id.rcvContent)
        val locked = row(lessons, "待解锁")
        assertTrue("第2阶段" in texts(locked))
        assertEquals(listOf("第1阶段", "第2阶段"), texts(plan.findViewById<View>(R.id.rcvHonors)))
        // No lesson done: the marker stays at the start.
        assertEquals(1, plan.findViewById<ProgressBar>(R.id.progressBar).progress)
        locked.performClick()
        assertEquals("今天的学习结束了，消化一下，明天继续学习", lastToast())
        // The locked lesson only toasts; nothing is started from the plan screen.
        assertNull(shadowOf(plan).nextStartedActivity)
        row(lessons, "零基础摄影课").performClick()
        // An unlocked lesson of the same plan still opens its goods, here 102.
        assertEquals(102L, started(plan).getLongExtra("param_good_id", 0))
    }
}
