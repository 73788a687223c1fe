/*
 * Binds an audio row in the module play list and decides which row carries the play icon, based on
 * the media id that MediaManager reports as current.
 */
package com.xc.mall.ui.home.adapter

import android.support.v4.media.MediaMetadataCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseAudioVo
import com.xc.mall.media.playback.MediaManager

internal class PlayingAudioBinder(private val adapter: HomeModulePlayAdapter) :
    (BaseViewHolder, CourseAudioVo) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder,
                        item: CourseAudioVo): BaseViewHolder {
        val playingMediaId = MediaManager.currentMetadata()
            ?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // This is -1 when nothing is playing or when the playing media is not in this list.
        val index = adapter.data.indexOfFirst { it.mediaId == playingMediaId }
        val playing = index >= 0
        // The icon shows on the playing row, or on row 0 when none plays. For example, with the
        // current media at index 2, only position 2 shows it, using the playing image.
        return helper.setText(R.id.tvPlayTitle, item.name)
            .setVisible(R.id.ivPlay,
                        (if (playing) index else 0) == helper.layoutPosition)
            .setImageResource(R.id.ivPlay,
                              if (playing) R.mipmap.ic_home_find_module_play_ing
                              else R.mipmap.ic_home_find_module_play_enable)
    }

}
