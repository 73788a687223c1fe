package com.xc.mall.ui.order.presenter

/** The owner of the voucher pictures' upload, which StringCollectObserver collects for. */
typealias ImageUploadFunc = PayWegooInfoPresenter
