package com.xc.mall.ui.order

/** Focuses the invoice head field once the form is shown (InvoiceApplyActivity's name for it). */
internal typealias InvoiceHeadRunnable = InvoiceApplyFocusTask
