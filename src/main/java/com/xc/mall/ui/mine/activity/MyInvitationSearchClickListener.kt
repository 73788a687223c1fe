/*
 * Runs the search type held in activity.selectedPos on each fragment that implements
 * InvitationSearchFilter. Phone and nickname searches use the trimmed etInput text, and a time
 * search uses the two date views.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.common.TimeUtil
import app.ui.common.XCToast
import com.xc.mall.R

class MyInvitationSearchClickListener(private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.fragments.forEach {
            if(it is InvitationSearchFilter) {
                // A selectedPos that matches none of the three items searches nothing.
                if(activity.selectedPos == activity.ITEM_PHONE) {
                    val input = activity.findViewById<EditText>(R.id.etInput).text.toString().trim()
                    it.search(phone = input)
                } else if(activity.selectedPos == activity.ITEM_NAME) {
                    val input = activity.findViewById<EditText>(R.id.etInput).text.toString().trim()
                    it.search(nickName = input)
                } else if(activity.selectedPos == activity.ITEM_TIME) {
                    val start = activity.findViewById<TextView>(R.id.tvDateStart).text.toString().trim()
                    val end = activity.findViewById<TextView>(R.id.tvDateEnd).text.toString().trim()
                    val startDate = TimeUtil.parseTime(start, TimeUtil.getDatePattern())
                    val endDate = TimeUtil.parseTime(end, TimeUtil.getDatePattern())
                    // Both dates are parsed with the same pattern used to display them. A start
                    // later than the end shows a toast instead of searching, once for each filter
                    // fragment.
                    if(startDate <= endDate) {
                        // Blank view text is sent as null rather than as an empty string, the same
                        // value the refresh task uses.
                        it.search(startDate = start.ifBlank { null }, endDate = end.ifBlank { null })
                    } else {
                        XCToast.show(activity, "请选择正确的开始和结束时间")
                    }
                }
            }
        }
    }
}
