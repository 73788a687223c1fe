/*
 * Opens CoursePlayingAudioActivity with a scale-up animation when the playing bar is clicked.
 */
package com.xc.mall.widget.playing

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.xc.mall.ui.course.activity.CoursePlayingAudioActivity

/**
 * 点击正在播放，打开播放页面
 */
internal class PlayingOpenActivityClickListener(private val layout: PlayingLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = layout.context
        val i = Intent(layout.context, CoursePlayingAudioActivity::class.java)

        // Start rectangle: x at width/4, y at the bottom edge, width/2 wide and zero tall; a
        // 400×120 layout gives a 200-pixel line at (100,120).
        val options = ActivityOptionsCompat.makeScaleUpAnimation(
            layout,
            layout.width / 4, layout.height, layout.width / 2, 0
        )

        context.startActivity(i, options.toBundle())

    }
}
