package com.xc.mall.ui.order.view

/** The sign-up form screen (AtyOrderApplyActivity's name for AtyFormView). */
typealias OffOrderApplyView = AtyFormView
