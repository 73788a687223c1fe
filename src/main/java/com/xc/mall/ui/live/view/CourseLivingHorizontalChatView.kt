package com.xc.mall.ui.live.view

/**
 * The chat beside the player in the horizontal live room; its presenter makes no requests.
 */
interface CourseLivingHorizontalChatView
