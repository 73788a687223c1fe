package com.xc.mall.bean.entity

/**
 * The user who shared a good.
 */
class ShareReferUser
