package com.xc.mall.ui.order.presenter

/** The QR code of a text, sized in px (RealOrderDetailPresenter's name for QrCodeMapper). */
typealias CreateBitmapFunction = QrCodeMapper

/** Saves a view as a picture (RealOrderDetailPresenter's name for ViewClickMapper). */
typealias SaveImgFunction = ViewClickMapper
