/*
 * Wraps the owner fragment's playMedia call as a two-argument function of an id and a media id.
 */
package com.xc.mall.ui.home.click

class MediaDispatchLambda(private val owner: VendorMediaCallback) : Function2<Long, String, Unit> {
    override fun invoke(id: Long, mediaId: String) {
        dispatchMedia(id, mediaId)
    }

    fun dispatchMedia(id: Long, mediaId: String) {
        owner.fragment.playMedia(id, mediaId)
    }
}
