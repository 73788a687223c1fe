/*
 * Hands the QR code bitmap made for the audio player to the presenter's view through
 * onCreateQrCode.
 */
package com.xc.mall.ui.course.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class AudioQrCodeObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<Bitmap>() {

    override fun onNext(t: Bitmap) {
        presenter.view.onCreateQrCode(t)
    }
}
