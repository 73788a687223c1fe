package com.xc.mall.bean.entity

/**
 * A VIP membership shown on the user's page.
 */
class VipVo
