package com.xc.mall.ui.order.view

/** The sign-in QR code of a sign-up (OrderCodePresenter's name for QrCodeView). */
typealias OrderCodeView = QrCodeView
