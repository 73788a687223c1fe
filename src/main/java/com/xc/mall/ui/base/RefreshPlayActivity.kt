/*
 * Routes the base refresh activity's title, empty-state and metadata hooks to open methods such as
 * getCenterTitle, handleEmpty and controllerMetadataChanged, each defaulting to the base behaviour
 * through super. Properties expose the base's data list, refresh layout, empty image and text,
 * title bar and transport controls under these names.
 */
package com.xc.mall.ui.base

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.widget.TitleBar

/**
 * Paged list screen with the playing bar. Subclasses assign presenter in createPresenter and
 * adapter (on dataList) in initAdapter.
 */
abstract class RefreshPlayActivity<P : RefreshPlayPresenter, D, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH>>
    : BaseRefreshActivity<P, D, VH, A>() {

    abstract override fun createPresenter()

    open fun getCenterTitle(): CharSequence = super.getTitleText()

    override fun getTitleText() = getCenterTitle()

    val emptyImage: Int
        get() = getEmptyImageRes()

    /**
     * The JvmName keeps this getter's JVM name from clashing with the base's getEmptyText method.
     */
    @get:JvmName("emptyTextOf")
    val emptyText: CharSequence
        get() = getEmptyText()

    val data: MutableList<D>
        get() = dataList

    /**
     * Null when the layout holds no view with the id titleBar.
     */
    val titleBar: TitleBar?
        get() = findViewById(R.id.titleBar)

    val swipeRefreshLayout
        get() = refreshLayout

    open fun handleEmpty() = super.showEmpty()

    override fun showEmpty() = handleEmpty()

    /** A playback tick: the playing bar shows the new position. */
    open fun refreshProgress() = refreshPlayingLayout()

    /**
     * Renamed for the same reason: a plain getter would collide with getTransportControls.
     */
    @get:JvmName("transportControlsOrNull")
    val transportControls: MediaControllerCompat.TransportControls?
        get() = getTransportControls()

    open fun controllerMetadataChanged(metadata: MediaMetadataCompat?) = super.onMetadataChanged(metadata)

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) = controllerMetadataChanged(metadata)
}
