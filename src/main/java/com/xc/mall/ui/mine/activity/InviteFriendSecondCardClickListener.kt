/*
 * Builds a share image from the mCard view, passing 2 as the second argument. The !! throws if the
 * layout has no mCard.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.xc.mall.R

class InviteFriendSecondCardClickListener(private val activity: InviteFriendActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.presenter.createShareImage(activity.findViewById<MaterialCardView>(R.id.mCard)!!, 2)
    }
}
