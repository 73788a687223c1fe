/*
 * Handles taps on the audio list of an OnlineVideoFragment. It looks up the tapped audio entry in
 * the fragment's good, then hands the good and that entry to ifNotNull, together with an
 * AudioItemClickHandler built from this listener and the tapped view.
 */
package com.xc.mall.course.click

import android.view.View
import app.ui.common.LogUtil
import app.ui.common.combine as ifNotNull
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 音频 Item 点击监听
 * */
internal class AudioItemClickListener(val fragment: OnlineVideoFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The safe calls cover a null good or audio list, but get still expects position to be
        // inside the list.
        val audio = fragment.good?.courseAudioVoList?.get(position)
        LogUtil.debug("${fragment.good?.isListen}    ${audio?.isFree}")
        ifNotNull(fragment.good, audio, AudioItemClickHandler(this, view))
    }
}
