package com.xc.mall.goods

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import org.robolectric.Shadows.shadowOf

/** Taps on lists and the home navigation, shared by the goods tests. */
abstract class GoodsTest : MallTest() {
    fun item(list: RecyclerView, position: Int) = waitFor { advance(50); list.findViewHolderForAdapterPosition(position)?.itemView }

    fun tap(list: RecyclerView, position: Int) = item(list, position).performClick()

    fun <A : Activity> nav(home: HomeActivity, name: String, cls: Class<A>): A {
        val rcvNav = home.findViewById<RecyclerView>(R.id.rcvNav)
        waitUntil { rcvNav.adapter!!.itemCount == 5 }
        tap(rcvNav, (0 until 5).first { name in texts(item(rcvNav, it)) })
        return next(home, cls)
    }

    /** The screen the given one started last, by its class; the screen itself is not built. */
    fun started(from: Activity): Class<*> = Class.forName(waitFor { shadowOf(from).nextStartedActivity }.component!!.className)

    /** A goods page opened by its intent (a link or another helper's screen opens it in the app). */
    fun detail(id: Long): GoodDetailActivity {
        val d = launch(GoodDetailActivity::class.java, Intent(app, GoodDetailActivity::class.java).putExtra("param_good_id", id)).get()
        waitUntil { d.good != null }
        return d
    }
}
