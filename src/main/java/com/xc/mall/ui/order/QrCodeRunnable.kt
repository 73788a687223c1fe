package com.xc.mall.ui.order

/** Makes the sign-in QR code once the code view is laid out (OrderCodeActivity's name for it). */
internal typealias QrCodeRunnable = OrderCodeLoader
