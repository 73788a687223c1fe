/*
 * Close button handler that dismisses the playlist owner's dialog.
 */
package com.xc.mall.ui.dialog

import android.view.View

internal class CourseCloseListener(private val owner: CoursePlaylistDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.getDialog().dismiss()
    }

}
